package com.pelvavan.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowActivity;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's answer to the activities of other apps that the app starts, as a person at the
 * window would give it: the photo and document pickers, the camera and the document creator ask
 * for a file of this machine in a file dialog (picked files are handed over as content Uris of the
 * app's FileProvider, which reads them; a document to create is written to the named file; the
 * camera's shot is a chosen image file copied into the output Uri); share sheets, browser links and
 * other intents are printed and shown in a small dialog. What is started for a result and not
 * answered comes back cancelled.
 */
final class OutsideActivities {
    private static final Set<String> PICKS = Set.of(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK,
            Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_PICK_IMAGES);

    private final Activity activity;
    private final Frame frame;

    OutsideActivities(Activity activity, Frame frame) {
        this.activity = activity;
        this.frame = frame;
    }

    /** Answers the activities started since the last call, oldest first. */
    void answer() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult(); next != null;
                next = shadow.getNextStartedActivityForResult()) {
            started.add(0, next);
        }
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult next : started) {
            answer(next.intent, next.requestCode >= 0);
        }
    }

    private void answer(Intent intent, boolean forResult) throws Exception {
        String action = String.valueOf(intent.getAction());
        if (PICKS.contains(action)) {
            List<File> files = choose("Pick photos", false, intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false), null);
            if (files.isEmpty()) {
                reply(intent, Activity.RESULT_CANCELED, null);
                return;
            }
            Intent data = new Intent().setData(uri(files.get(0)));
            for (File file : files) {
                if (data.getClipData() == null) {
                    data.setClipData(ClipData.newRawUri(null, uri(file)));
                } else {
                    data.getClipData().addItem(new ClipData.Item(uri(file)));
                }
            }
            reply(intent, Activity.RESULT_OK, data);
        } else if (action.equals(Intent.ACTION_CREATE_DOCUMENT)) {
            List<File> files = choose("Save as", true, false, intent.getStringExtra(Intent.EXTRA_TITLE));
            if (files.isEmpty()) {
                reply(intent, Activity.RESULT_CANCELED, null);
                return;
            }
            Uri uri = Uri.fromFile(files.get(0));
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(files.get(0));
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            reply(intent, Activity.RESULT_OK, new Intent().setData(uri));
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            List<File> files = choose("The camera's shot", false, false, null);
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
            if (files.isEmpty() || output == null) {
                reply(intent, Activity.RESULT_CANCELED, null);
                return;
            }
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                Files.copy(files.get(0).toPath(), out);
            }
            reply(intent, Activity.RESULT_OK, null);
        } else {
            show(action.equals(Intent.ACTION_CHOOSER) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent);
            if (forResult) {
                reply(intent, Activity.RESULT_CANCELED, null);
            }
        }
    }

    /** The files a person picks in a file dialog; none when the dialog is cancelled. */
    private List<File> choose(String title, boolean save, boolean multiple, String name) throws Exception {
        List<File> files = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser dialog = new JFileChooser();
            dialog.setDialogTitle(title);
            dialog.setMultiSelectionEnabled(multiple);
            if (name != null) {
                dialog.setSelectedFile(new File(dialog.getCurrentDirectory(), name));
            }
            if ((save ? dialog.showSaveDialog(frame) : dialog.showOpenDialog(frame)) == JFileChooser.APPROVE_OPTION) {
                files.addAll(multiple && dialog.getSelectedFiles().length > 0
                        ? Arrays.asList(dialog.getSelectedFiles()) : List.of(dialog.getSelectedFile()));
            }
        });
        System.out.println("[start] " + title + ": " + files);
        return files;
    }

    /** A content Uri that reads a file of this machine: the app's FileProvider serves it. */
    private Uri uri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    private void reply(Intent request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    /** Prints an intent that goes to another app and shows it in a small dialog. */
    private void show(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getType() != null) {
            text.append(' ').append(intent.getType());
        }
        if (intent.getData() != null) {
            text.append('\n').append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Set.<String>of() : extras.keySet()) {
            text.append('\n').append(key.replace("android.intent.extra.", "")).append(": ").append(extras.get(key));
        }
        System.out.println("[start] started: " + text.toString().replace('\n', ' '));
        SwingUtilities.invokeLater(() -> {
            JTextArea message = new JTextArea(text.toString(), 0, 28);
            message.setLineWrap(true);
            message.setEditable(false);
            message.setOpaque(false);
            message.setSize(message.getPreferredSize().width, 1);
            JDialog dialog = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE).createDialog(frame, "Opened in another app");
            dialog.setModal(false);
            dialog.setVisible(true);
        });
    }
}
