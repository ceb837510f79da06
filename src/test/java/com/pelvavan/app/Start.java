package com.pelvavan.app;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelvavan.app.model.ShadowSemanticModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the backend stand-in, runs MainActivity under Robolectric and shows its screen
 * in a desktop window until the window closes. Mouse presses, drags and releases go to the activity
 * as touches, typed keys as key events (Escape is the back key); the activities of other apps that it
 * starts are answered by {@link OutsideActivities}. It is no test: surefire's default
 * patterns leave it out, and the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h760dp-mdpi", shadows = ShadowSemanticModel.class, instrumentedPackages = "app.filter3")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final Map<Integer, Integer> KEYS = Map.of(
            java.awt.event.KeyEvent.VK_BACK_SPACE, KeyEvent.KEYCODE_DEL,
            java.awt.event.KeyEvent.VK_DELETE, KeyEvent.KEYCODE_FORWARD_DEL,
            java.awt.event.KeyEvent.VK_ENTER, KeyEvent.KEYCODE_ENTER,
            java.awt.event.KeyEvent.VK_TAB, KeyEvent.KEYCODE_TAB,
            java.awt.event.KeyEvent.VK_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
            java.awt.event.KeyEvent.VK_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
            java.awt.event.KeyEvent.VK_UP, KeyEvent.KEYCODE_DPAD_UP,
            java.awt.event.KeyEvent.VK_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            java.awt.event.KeyEvent.VK_HOME, KeyEvent.KEYCODE_MOVE_HOME,
            java.awt.event.KeyEvent.VK_END, KeyEvent.KEYCODE_MOVE_END);

    /** The backend stand-in, its address as the client's setting and the keystore stand-in. */
    @BeforeClass
    public static void startStandIns() {
        BackendStandIn.INSTANCE.start();
    }

    @Test
    public void start() throws Exception {
        // Robolectric's runner asks for a headless AWT; the window needs a display.
        System.setProperty("java.awt.headless", "false");
        // The user of the window allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The machine's memory is the device's.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = Runtime.getRuntime().maxMemory();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The gallery that exports write to.
        BackendStandIn.INSTANCE.installGallery();
        // The camera: a back and a front camera whose frames come from an image file (the tests' by default).
        CameraStandIn.INSTANCE.install();
        // The microphone: the sound file that pelvavan.microphone.audio names, or silence.
        MicrophoneStandIn.INSTANCE.install();
        // View traversals come as the loop below moves the clock on, not ahead of it.
        ShadowChoreographer.setPaused(true);
        // Native graphics and their JNI constants start up on this thread, not on workers.
        AppScreen.startNativeGraphics();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        BufferedImage image = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_ARGB);
        ConcurrentLinkedQueue<Runnable> input = new ConcurrentLinkedQueue<>();
        JComponent panel = new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                synchronized (image) {
                    g.drawImage(image, 0, 0, null);
                }
            }
        };
        panel.setPreferredSize(new java.awt.Dimension(image.getWidth(), image.getHeight()));
        long[] downTime = {0};
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                touch(MotionEvent.ACTION_DOWN, e);
            }

            @Override
            public void mouseDragged(java.awt.event.MouseEvent e) {
                touch(MotionEvent.ACTION_MOVE, e);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                touch(MotionEvent.ACTION_UP, e);
            }

            private void touch(int action, java.awt.event.MouseEvent e) {
                input.add(() -> {
                    long now = SystemClock.uptimeMillis();
                    if (action == MotionEvent.ACTION_DOWN) {
                        downTime[0] = now;
                    }
                    MotionEvent event = MotionEvent.obtain(downTime[0], now, action, e.getX(), e.getY(), 0);
                    activity.dispatchTouchEvent(event);
                    event.recycle();
                });
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        JFrame frame = new JFrame(activity.getTitle().toString());
        frame.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent e) {
                char c = e.getKeyChar();
                if (c != java.awt.event.KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) {
                    input.add(() -> activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(),
                            String.valueOf(c), KeyCharacterMap.VIRTUAL_KEYBOARD, 0)));
                }
            }

            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                key(KeyEvent.ACTION_DOWN, e);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
                    input.add(activity::onBackPressed);
                }
                key(KeyEvent.ACTION_UP, e);
            }

            private void key(int action, java.awt.event.KeyEvent e) {
                Integer code = KEYS.get(e.getKeyCode());
                if (code != null) {
                    input.add(() -> activity.dispatchKeyEvent(new KeyEvent(action, code)));
                }
            }
        });
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setResizable(false);
        SwingUtilities.invokeLater(() -> frame.setVisible(true));
        OutsideActivities outside = new OutsideActivities(activity, frame);
        boolean[] drawn = {true};
        screen.getViewTreeObserver().addOnPreDrawListener(() -> drawn[0] = true);
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        while (frame.isDisplayable() && !activity.isFinishing()) {
            for (Runnable event = input.poll(); event != null; event = input.poll()) {
                event.run();
            }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            outside.answer();
            if (drawn[0]) {
                drawn[0] = false;
                bitmap.eraseColor(0xFF000000);
                screen.draw(new Canvas(bitmap));
                bitmap.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
                synchronized (image) {
                    image.setRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
                }
                panel.repaint();
            }
            Thread.sleep(16);
        }
        SwingUtilities.invokeLater(frame::dispose);
    }
}
