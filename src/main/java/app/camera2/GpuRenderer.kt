/*
 * Renders camera frames through a chain of full-screen GPU passes and returns the GL texture name
 * of the finished image. render() first copies the camera input into a pooled target. It rebuilds
 * recipe textures and program uniforms only when the adjustments, the recipe choice or the
 * repository version change. It then runs either the photo chain (color, bloom, halation, grain
 * and vignette, blur, sharpening, strength mix, date stamp) or hands the frame to renderVideo(),
 * which runs one of several film or cinema responses or a generic linear-light chain. Each pass is
 * one draw of a single multi-stage shader, chosen by uStage through runStage(), into named targets
 * that acquireTarget() keeps between frames, and every call must run with the GL context current.
 */
package app.camera2

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES30
import app.camera.future.BloomPass
import app.concurrent.ResultHolder
import app.filter2.BloomSetting
import app.filter2.FilterParams
import app.filter2.FilterRenderer
import app.filter2.GrainSetting
import app.filter2.HalationSetting
import app.filter2.Raster
import app.filter2.RecipeRepository
import app.filter2.RgbaImage
import app.filter2.SegmentTextRenderer
import app.filter2.SplitTone
import app.filter2.VignetteSetting
import app.grade.VideoColorSpace
import app.grade.VideoCinemaResponseV4
import app.grade.VideoCinemaResponseV5
import app.grade.VideoFilmResponse
import app.grade.VideoLookResponseV3
import app.graphics.VideoPass
import app.util.AdjustmentUtils
import app.util.FilterGate
import app.video.export.VideoRenderContext
import com.pelvavan.filtercore.AdjustmentsFactory
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.max

/**
 * Owns two linked programs, an empty vertex array, a pool of render targets and several lookup
 * textures. context supplies recipes, LUTs and a version counter; a change in that counter forces
 * the lookup textures to be rebuilt on the next render.
 */
class GpuRenderer(
    val context: RecipeRepository,
) : AutoCloseable {
    /**
     * One fragment program serves every pass: uStage picks the branch in main(), and a stage value
     * with no branch, such as 0, leaves the sampled uImage unchanged, so that pass is a plain
     * copy. Each branch writes opaque RGB with alpha 1. Uniforms belong to this one program, so a
     * value set for one stage stays in place for all later draws until it is written again.
     */
    @JvmField val stageProgram = ShaderUtils.linkProgram(
        """#version 300 es
            precision highp float;
            precision highp int;
            uniform sampler2D uImage, uAux, uAux2, uOriginal, uLut, uChannel, uBasic, uDate;
            uniform int uStage, uLutSize, uHasSpatial, uBasicNeutral, uRadius, uGrainVersion;
            uniform vec2 uSize, uDirection, uAuxSize, uAux2Size, uVignette, uVideoSeed, uProjectSeed;
            uniform vec4 uDateRect, uFilmTone, uFilmMaterial, uCaptureDyeV3;
            uniform vec3 uSpatial[15], uColor, uBasicColor, uHighlight, uShadow, uTint, uGrain;
            uniform float uStrength, uThreshold, uExtractLinear, uDownsample, uFactor, uSpread, uPostColorFade, uFilmGrainSize;
            in vec2 vUv; out vec4 color;
            const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);
            vec3 satFade(vec3 c, vec3 settings, vec3 highlights, vec3 shadows) {
                float l = dot(c, LUMA);
                float mx = max(c.r, max(c.g, c.b)); float mn = min(c.r, min(c.g, c.b));
                float chroma = mx > 0.0 ? (mx - mn) / mx : 0.0;
                float factor = (1.0 + settings.x) * (1.0 + settings.y * (1.0 - chroma));
                c = l + (c - l) * factor;
                c += highlights * l*l + shadows * (1.0-l)*(1.0-l);
                if (settings.z > 0.0) c = c * (1.0 - settings.z * 0.35) + settings.z * (46.0 / 255.0);
                return clamp(c, 0.0, 1.0);
            }
            vec3 channels(vec3 c, sampler2D table) {
                ivec3 q = ivec3(clamp(floor(c * 255.0 + 0.5), 0.0, 255.0));
                return vec3(texelFetch(table, ivec2(q.r,0),0).r, texelFetch(table, ivec2(q.g,0),0).g, texelFetch(table, ivec2(q.b,0),0).b);
            }
            vec3 basic(vec3 c) {
                return uBasicNeutral == 1 ? c : satFade(channels(c, uBasic), uBasicColor, vec3(0), vec3(0));
            }
            vec3 lutAt(ivec3 p) { return texelFetch(uLut, ivec2(p.g*uLutSize+p.r, p.b), 0).rgb; }
            vec3 tetrahedral(vec3 c) {
                vec3 scaled = clamp(c,0.0,1.0)*float(uLutSize-1);
                ivec3 p = min(ivec3(scaled), ivec3(uLutSize-2)); vec3 f = scaled-vec3(p);
                ivec3 a; ivec3 b; vec3 w;
                if (f.r > f.g) {
                    if (f.g > f.b) { a=ivec3(1,0,0); b=ivec3(1,1,0); w=f.rgb; }
                    else if (f.r > f.b) { a=ivec3(1,0,0); b=ivec3(1,0,1); w=f.rbg; }
                    else { a=ivec3(0,0,1); b=ivec3(1,0,1); w=f.brg; }
                } else {
                    if (f.b > f.g) { a=ivec3(0,0,1); b=ivec3(0,1,1); w=f.bgr; }
                    else if (f.b > f.r) { a=ivec3(0,1,0); b=ivec3(0,1,1); w=f.gbr; }
                    else { a=ivec3(0,1,0); b=ivec3(1,1,0); w=f.grb; }
                }
                vec3 c0=lutAt(p), c1=lutAt(p+a), c2=lutAt(p+b), c3=lutAt(p+ivec3(1));
                return c0+w.x*(c1-c0)+w.y*(c2-c1)+w.z*(c3-c2);
            }
            vec3 spatial(vec3 c) {
                vec2 d=vUv*2.0-1.0; float r=dot(d,d)*0.5;
                return clamp(c + uSpatial[0]+uSpatial[1]*c.r+uSpatial[2]*c.g+uSpatial[3]*c.b+
                    uSpatial[4]*c.r*c.r+uSpatial[5]*c.g*c.g+uSpatial[6]*c.b*c.b+
                    uSpatial[7]*c.r*c.g+uSpatial[8]*c.r*c.b+uSpatial[9]*c.g*c.b+
                    uSpatial[10]*r+uSpatial[11]*r*r+uSpatial[12]*c.r*r+uSpatial[13]*c.g*r+uSpatial[14]*c.b*r,0.0,1.0);
            }
            vec3 bilinear(sampler2D image, vec2 p, vec2 size) {
                p=clamp(p,vec2(0),size-1.0); ivec2 lo=ivec2(floor(p)); ivec2 hi=min(lo+ivec2(1),ivec2(size)-1); vec2 f=fract(p);
                return mix(mix(texelFetch(image,lo,0).rgb,texelFetch(image,ivec2(hi.x,lo.y),0).rgb,f.x),
                    mix(texelFetch(image,ivec2(lo.x,hi.y),0).rgb,texelFetch(image,hi,0).rgb,f.x),f.y);
            }
            vec3 linearize(vec3 c) { return mix(pow((c+0.055)/1.055,vec3(2.4)),c/12.92,lessThanEqual(c,vec3(0.04045))); }
            vec3 srgb(vec3 c) { return mix(1.055*pow(max(c,vec3(0)),vec3(1.0/2.4))-0.055,c*12.92,lessThanEqual(c,vec3(0.0031308))); }
            vec3 decode709(vec3 c) { return mix(pow(max((c+0.099)/1.099,vec3(0)),vec3(1.0/0.45)),c/4.5,lessThan(c,vec3(0.081))); }
            vec3 encode709(vec3 c) { return mix(1.099*pow(max(c,vec3(0)),vec3(0.45))-0.099,c*4.5,lessThan(c,vec3(0.018))); }
            float videoNoise(vec2 p) {
                vec3 q=fract(vec3(p.x,p.y,p.x)*vec3(0.1031,0.1030,0.0973)+vec3(uVideoSeed.x,uVideoSeed.y,uVideoSeed.x+uVideoSeed.y)/65536.0);
                q+=dot(q,q.yzx+33.33);
                return fract((q.x+q.y)*q.z)*2.0-1.0;
            }
            float filmNoise(vec2 p, vec2 seed) {
                vec3 q=fract(vec3(p.x,p.y,p.x)*vec3(0.1031,0.1030,0.0973)+vec3(seed.x,seed.y,seed.x+seed.y)/65536.0);
                q+=dot(q,q.yzx+33.33);
                return fract((q.x+q.y)*q.z)*2.0-1.0;
            }
            float temporalGrain(vec2 p) {
                vec2 q=p/max(0.1,uGrain.y); vec2 base=floor(q); vec2 f=fract(q);
                f=f*f*(3.0-2.0*f);
                float a=mix(videoNoise(base),videoNoise(base+vec2(1,0)),f.x);
                float b=mix(videoNoise(base+vec2(0,1)),videoNoise(base+vec2(1,1)),f.x);
                return mix(a,b,f.y);
            }
            float noise(ivec2 p, int width) {
                uint a=20260917u+(uint(p.y*width+p.x)+1u)*0x6d2b79f5u;
                uint t=(a^(a>>15u))*(1u|a); t=(t+((t^(t>>7u))*(61u|t)))^t;
                return float(t^(t>>14u))/4294967296.0*2.0-1.0;
            }
            float grainNoise(vec2 p) {
                float s=max(uGrain.y,0.0001); ivec2 n=ivec2(ceil(uSize/s)); vec2 q=p/s;
                ivec2 lo=min(ivec2(q),n-1), hi=min(lo+ivec2(1),n-1); vec2 f=fract(q);
                return mix(mix(noise(lo,n.x),noise(ivec2(hi.x,lo.y),n.x),f.x),
                    mix(noise(ivec2(lo.x,hi.y),n.x),noise(hi,n.x),f.x),f.y);
            }
            float hashNoise(uint index) {
                uint h=index^20260917u; h=(h^(h>>15u))*0x2c1b3c6du; h=(h^(h>>12u))*0x297a2d39u; h=h^(h>>15u);
                return float(h)/4294967296.0;
            }
            void main() {
                vec3 c=texture(uImage,vUv).rgb;
                if (uStage==1) {
                    if (uStrength>0.0) c=uHasSpatial==1?spatial(c):(uLutSize>0?tetrahedral(c):satFade(channels(c,uChannel),uColor,uHighlight,uShadow));
                    if (uStrength>0.0 && uPostColorFade>0.0) c=clamp(c*(1.0-uPostColorFade*0.35)+uPostColorFade*46.0/255.0,0.0,1.0);
                    c=basic(c);
                } else if (uStage==2) c=basic(c);
                else if (uStage==3) {
                    c=vec3(0); for(int n=-uRadius;n<=uRadius;n++) c+=texture(uImage,vUv+float(n)*uDirection).rgb;
                    c/=float(2*uRadius+1);
                } else if (uStage==4) {
                    ivec2 p=ivec2((gl_FragCoord.xy-0.5)*uDownsample);
                    c=max((texelFetch(uImage,min(p,ivec2(uSize)-1),0).rgb-uThreshold)/(1.0-uThreshold),vec3(0));
                    if(uExtractLinear>0.5)c=linearize(clamp(c,0.0,1.0))*uTint;
                } else if(uStage==5 || uStage==6) {
                    vec2 p=(gl_FragCoord.xy-0.5)/uDownsample;
                    vec3 light=bilinear(uAux,p,uAuxSize);
                    if(uStage==6) light=srgb((light+bilinear(uAux2,p,uAuxSize)*uSpread)/(1.0+uSpread));
                    vec3 beam=light*uFactor; c=c+beam-c*beam;
                } else if(uStage==7) {
                    vec2 p=gl_FragCoord.xy-0.5; vec2 center=(uSize-1.0)*0.5;
                    float d=length(p-center)/max(length(center),1.0);
                    float v=1.0-uVignette.x*smoothstep(uVignette.y,1.0,d);
                    if(uStrength==0.0)c*=v;
                    float darkness=1.0-min(dot(c,LUMA),1.0);
                    float tableInput=uGrainVersion==1?1.0-darkness:darkness;
                    float w=pow(1.0-clamp(floor(tableInput*255.0+0.5),0.0,255.0)/255.0,uGrain.z);
                    c=clamp(c+grainNoise(p)*uGrain.x*0.5*w,0.0,1.0);
                    if(uStrength>0.0)c*=v;
                } else if(uStage==8)c=mix(c,texture(uAux,vUv).rgb,uFactor);
                else if(uStage==9)c=clamp(c+(c-texture(uAux,vUv).rgb)*uFactor,0.0,1.0);
                else if(uStage==10) {
                    if(uStrength>0.0 && uStrength!=1.0)c=mix(texture(uOriginal,vUv).rgb,c,uStrength);
                    uint index=uint((int(gl_FragCoord.y)*int(uSize.x)+int(gl_FragCoord.x))*4);
                    c+=(hashNoise(index)+hashNoise(index+0x51ed270bu)-1.0)*(0.5/255.0);
                } else if(uStage==11) {
                    vec2 p=vec2((gl_FragCoord.x-uDateRect.x)/uDateRect.z,
                        1.0-(gl_FragCoord.y-uDateRect.y)/uDateRect.w);
                    if(all(greaterThanEqual(p,vec2(0.0))) && all(lessThanEqual(p,vec2(1.0)))) {
                        vec4 stamp=texture(uDate,p);
                        c+=stamp.rgb-c*stamp.a;
                    }
                } else if(uStage==12) c=linearize(clamp(c,0.0,1.0));
                else if(uStage==13) c=srgb(clamp(c,0.0,1.0));
                else if(uStage==15) c=srgb(decode709(clamp(c,0.0,1.0)));
                else if(uStage==16) c=encode709(linearize(clamp(c,0.0,1.0)));
                else if(uStage==17) {
                    ivec2 p=min(ivec2((gl_FragCoord.xy-0.5)*uDownsample),ivec2(uSize)-1);
                    c=clamp(texelFetch(uImage,p,0).rgb,0.0,1.0);
                    float mask=smoothstep(min(uThreshold,0.999),1.0,dot(c,LUMA));
                    c*=mask*uTint;
                } else if(uStage==18) {
                    vec3 a=clamp(c,0.0,1.0);
                    vec3 b=clamp(bilinear(uAux,(gl_FragCoord.xy-0.5)/uDownsample,uAuxSize),0.0,1.0)*uFactor;
                    c=a+b-a*b;
                } else if(uStage==19) {
                    vec2 p=gl_FragCoord.xy-0.5; vec2 center=(uSize-1.0)*0.5;
                    float w=pow(max(0.0,1.0-clamp(dot(c,LUMA),0.0,1.0)),uGrain.z);
                    c=clamp(c+temporalGrain(p)*uGrain.x*0.5*w,0.0,1.0);
                    float d=length(p-center)/max(length(center),1.0);
                    c*=1.0-uVignette.x*smoothstep(uVignette.y,1.0,d);
                } else if(uStage==20) {
                    if(uStrength>0.0 && uStrength!=1.0)c=mix(texture(uOriginal,vUv).rgb,c,uStrength);
                } else if(uStage==21) {
                    // CI's scale transform samples pixel centers before extracting highlights.
                    c=linearize(clamp(bilinear(uImage,gl_FragCoord.xy*4.0-0.5,uSize),0.0,1.0));
                    c*=smoothstep(0.38,0.92,dot(c,LUMA));
                } else if(uStage==22) {
                    vec3 source=c;
                    vec3 linear=linearize(clamp(c,0.0,1.0));
                    vec3 light=clamp(bilinear(uAux,gl_FragCoord.xy/4.0-0.5,uAuxSize),0.0,1.0);
                    vec3 diffusion=light*uFilmMaterial.z+light*vec3(1.0,0.36,0.12)*uFilmMaterial.w;
                    c=srgb(linear+diffusion-linear*diffusion);
                    float y=clamp(dot(c,LUMA),0.0,1.0);
                    float high=max(y-0.65,0.0);
                    float response=y+0.12*(y-0.5)*y*(1.0-y)+uFilmTone.x*pow(1.0-y,4.0)
                        -uFilmTone.y*high*high/(0.35+high);
                    c=mix(vec3(y),c,uFilmTone.w)*(response/max(y,0.0001));
                    c+=vec3(0.72,0.20,-1.0)*uFilmTone.z*(4.0*y*(1.0-y));
                    vec2 pixel=gl_FragCoord.xy-0.5;
                    vec2 p=pixel/uFilmGrainSize;
                    vec2 base=floor(p); vec2 f=fract(p); f=f*f*(3.0-2.0*f);
                    float a=mix(filmNoise(base,uVideoSeed),filmNoise(base+vec2(1,0),uVideoSeed),f.x);
                    float b=mix(filmNoise(base+vec2(0,1),uVideoSeed),filmNoise(base+vec2(1,1),uVideoSeed),f.x);
                    float grain=mix(a,b,f.y)*uFilmMaterial.x*(0.22+0.78*sqrt(max(0.0,1.0-y)));
                    float read=filmNoise(floor(pixel),uVideoSeed+vec2(19,71))*uFilmMaterial.y*pow(1.0-y,1.4);
                    float chroma=filmNoise(floor(pixel/2.0),uVideoSeed+vec2(83,11))*uFilmMaterial.y*0.18*(1.0-y);
                    float column=filmNoise(vec2(floor(pixel.x),0),uProjectSeed)*uFilmMaterial.y*0.08*(1.0-y);
                    c+=vec3(grain+read+column)+vec3(chroma,-chroma*0.5,chroma*0.7);
                    c=mix(source,clamp(c,0.0,1.0),clamp(uStrength,0.0,1.0));
                } else if(uStage==23) c=bilinear(uImage,vUv*uSize-0.5,uSize);
                else if(uStage==24) {
                    c=linearize(clamp(bilinear(uImage,gl_FragCoord.xy*4.0-0.5,uSize),0.0,1.0));
                    c*=smoothstep(0.23,0.82,dot(c,LUMA));
                } else if(uStage==25) {
                    vec3 source=c;
                    vec3 linear=linearize(clamp(c,0.0,1.0));
                    vec3 light=clamp(bilinear(uAux,gl_FragCoord.xy/4.0-0.5,uAuxSize),0.0,1.0);
                    vec3 diffusion=light*uFilmMaterial.z+light*vec3(1.0,0.36,0.12)*uFilmMaterial.w;
                    c=srgb(linear+diffusion-linear*diffusion);
                    float y=clamp(dot(c,LUMA),0.0,1.0);
                    float high=max(y-0.55,0.0);
                    float response=y+uFilmTone.y*(y-0.5)*4.0*y*(1.0-y)+uFilmTone.x*pow(1.0-y,3.0)
                        -uFilmTone.z*high*high/(0.45+high);
                    float saturation=uFilmTone.w*(1.0-0.12*smoothstep(0.65,1.0,y));
                    c=vec3(response)+(c-vec3(y))*saturation;
                    float density=4.0*y*(1.0-y);
                    float shadow=(1.0-smoothstep(0.18,0.62,y))*smoothstep(0.02,0.18,y);
                    float highlight=smoothstep(0.45,0.85,y)*(1.0-smoothstep(0.90,1.0,y));
                    c+=vec3(0.72,0.20,-1.0)*uCaptureDyeV3.x*density
                        +vec3(-0.45,0.15,0.65)*uCaptureDyeV3.y*shadow
                        +vec3(0.65,0.20,-0.70)*uCaptureDyeV3.z*highlight;
                    vec2 pixel=gl_FragCoord.xy-0.5;
                    vec2 position=gl_FragCoord.xy/uSize-vec2(0.5);
                    c*=1.0-uCaptureDyeV3.w*smoothstep(0.12,0.50,dot(position,position));
                    vec2 p=pixel/uFilmGrainSize;
                    vec2 base=floor(p); vec2 f=fract(p); f=f*f*(3.0-2.0*f);
                    float a=mix(filmNoise(base,uVideoSeed),filmNoise(base+vec2(1,0),uVideoSeed),f.x);
                    float b=mix(filmNoise(base+vec2(0,1),uVideoSeed),filmNoise(base+vec2(1,1),uVideoSeed),f.x);
                    float grain=mix(a,b,f.y)*uFilmMaterial.x*(0.22+0.78*sqrt(max(0.0,1.0-y)));
                    float read=filmNoise(floor(pixel),uVideoSeed+vec2(19,71))*uFilmMaterial.y*pow(1.0-y,1.4);
                    float chroma=filmNoise(floor(pixel/2.0),uVideoSeed+vec2(83,11))*uFilmMaterial.y*0.18*(1.0-y);
                    float column=filmNoise(vec2(floor(pixel.x),0),uProjectSeed)*uFilmMaterial.y*0.08*(1.0-y);
                    c+=vec3(grain+read+column)+vec3(chroma,-chroma*0.5,chroma*0.7);
                    c=mix(source,clamp(c,0.0,1.0),clamp(uStrength,0.0,1.0));                } else if(uStage==26) {
                    vec3 source=c;
                    vec3 linear=linearize(clamp(c,0.0,1.0));
                    vec3 light=clamp(bilinear(uAux,gl_FragCoord.xy/4.0-0.5,uAuxSize),0.0,1.0);
                    vec3 diffusion=light*uFilmMaterial.z+light*vec3(1.0,0.36,0.12)*uFilmMaterial.w;
                    c=srgb(linear+diffusion-linear*diffusion);
                    float y=clamp(dot(c,LUMA),0.0,1.0);
                    float low=pow(y,uFilmTone.y);
                    float high=pow(1.0-y,uFilmTone.y);
                    float response=uFilmTone.x+(uFilmTone.z-uFilmTone.x)*low/max(low+high,0.0001);
                    float saturation=uFilmTone.w*(1.0-0.10*smoothstep(0.65,1.0,y));
                    c=vec3(response)+(c-vec3(y))*saturation;
                    float density=4.0*y*(1.0-y);
                    float shadow=(1.0-smoothstep(0.18,0.62,y))*smoothstep(0.02,0.18,y);
                    float highlight=smoothstep(0.45,0.85,y)*(1.0-smoothstep(0.90,1.0,y));
                    c+=vec3(0.49791,-0.02209,-1.22209)*uCaptureDyeV3.x*density
                        +vec3(-0.50865,0.09135,0.59135)*uCaptureDyeV3.y*shadow
                        +vec3(0.41927,-0.03073,-0.93073)*uCaptureDyeV3.z*highlight;
                    vec2 pixel=gl_FragCoord.xy-0.5;
                    vec2 position=gl_FragCoord.xy/uSize-vec2(0.5);
                    c*=1.0-uCaptureDyeV3.w*smoothstep(0.12,0.50,dot(position,position));
                    vec2 p=pixel/uFilmGrainSize;
                    vec2 base=floor(p); vec2 f=fract(p); f=f*f*(3.0-2.0*f);
                    float a=mix(filmNoise(base,uVideoSeed),filmNoise(base+vec2(1,0),uVideoSeed),f.x);
                    float b=mix(filmNoise(base+vec2(0,1),uVideoSeed),filmNoise(base+vec2(1,1),uVideoSeed),f.x);
                    float grain=mix(a,b,f.y)*uFilmMaterial.x*(0.22+0.78*sqrt(max(0.0,1.0-y)));
                    float read=filmNoise(floor(pixel),uVideoSeed+vec2(19,71))*uFilmMaterial.y*pow(1.0-y,1.4);
                    float chroma=filmNoise(floor(pixel/2.0),uVideoSeed+vec2(83,11))*uFilmMaterial.y*0.18*(1.0-y);
                    float column=filmNoise(vec2(floor(pixel.x),0),uProjectSeed)*uFilmMaterial.y*0.08*(1.0-y);
                    c+=vec3(grain+read+column)+vec3(chroma,-chroma*0.5,chroma*0.7);
                    c=mix(source,clamp(c,0.0,1.0),clamp(uStrength,0.0,1.0));
                } else if(uStage==27) {
                    vec3 linear=linearize(clamp(bilinear(uImage,gl_FragCoord.xy*4.0-0.5,uSize),0.0,1.0));
                    float y=dot(linear,LUMA);
                    float encoded=(log2(y+0.003)+9.0)/9.0;
                    c=vec3(encoded,encoded*encoded,y*smoothstep(0.18,0.80,y));
                } else if(uStage==28) {
                    c=bilinear(uImage,gl_FragCoord.xy*4.0-0.5,uAuxSize);
                } else if(uStage==29) {
                    vec3 source=c;
                    vec3 v=clamp(c,0.0,1.0);
                    vec3 linear=linearize(v);
                    float sourceY=dot(linear,LUMA);
                    float logY=log2(sourceY+0.003);
                    vec3 near=bilinear(uAux,gl_FragCoord.xy/4.0-0.5,uAuxSize);
                    vec3 broad=bilinear(uAux2,gl_FragCoord.xy/16.0-0.5,uAux2Size);
                    float nearVariance=max(0.0,near.g-near.r*near.r)*81.0;
                    float broadVariance=max(0.0,broad.g-broad.r*broad.r)*81.0;
                    // Follow strong luminance edges while retaining surface detail in logY-base.
                    float base=mix(near.r*9.0-9.0,logY,nearVariance/(nearVariance+0.12));
                    float surround=mix(broad.r*9.0-9.0,base,broadVariance/(broadVariance+0.80));
                    float chroma=max(v.r,max(v.g,v.b))-min(v.r,min(v.g,v.b));
                    // A soft warm-color gate protects plausible skin colors without face detection.
                    float skin=smoothstep(0.0,0.10,v.r-v.g)*(1.0-smoothstep(-0.02,0.06,v.b-v.g))
                        *smoothstep(0.02,0.10,chroma)*(1.0-smoothstep(0.35,0.65,chroma));
                    float lightEV=clamp(0.30*(base+2.45)+0.38*(base-surround),-0.55,0.40);
                    lightEV*=smoothstep(0.003,0.030,sourceY)*(1.0-0.45*skin);
                    linear*=exp2(lightEV);
                    // Source-derived spill is shadow-gated; it creates no fixed spotlight or vignette.
                    float spill=max(0.0,near.b-sourceY*smoothstep(0.18,0.80,sourceY));
                    float spillGate=smoothstep(0.015,0.12,sourceY);
                    vec3 diffusion=vec3(spill)*spillGate*(vec3(uFilmMaterial.z)+vec3(1.0,0.36,0.12)*uFilmMaterial.w);
                    linear=linear+diffusion-linear*diffusion;
                    float litY=dot(linear,LUMA);
                    float over=max(0.0,litY-0.72);
                    float shoulderY=min(litY,0.72)+over/(1.0+over/0.28);
                    linear*=shoulderY/max(litY,0.0001);
                    v=srgb(linear);
                    float y=clamp(dot(v,LUMA),0.0,1.0);
                    float low=pow(y,uFilmTone.y), high=pow(1.0-y,uFilmTone.y);
                    float response=uFilmTone.x+(uFilmTone.z-uFilmTone.x)*low/max(low+high,0.0001);
                    // V5 keeps its historical chroma response. V6 decouples chroma from the
                    // luminance curve so dark and midtone colors stay vivid after the tone map.
                    float saturation=uFilmTone.w*(1.0-mix(0.08,0.03,uCaptureDyeV3.x)*smoothstep(0.65,1.0,y));
                    float chromaGain=mix(response/max(y,0.001),1.0,uCaptureDyeV3.x);
                    vec3 chromatic=(v-vec3(y))*saturation*chromaGain;
                    float shadow=(1.0-smoothstep(0.10,0.55,y))*smoothstep(0.015,0.12,y);
                    float highlight=smoothstep(0.45,0.85,y)*(1.0-smoothstep(0.90,1.0,y));
                    chromatic+=(vec3(-0.50865,0.09135,0.59135)*uCaptureDyeV3.y*shadow
                        +vec3(0.41927,-0.03073,-0.93073)*uCaptureDyeV3.z*highlight)*(1.0-0.45*skin);
                    // Compress chroma toward luminance to retain saturated-light hues at the gamut boundary.
                    float minimum=min(chromatic.r,min(chromatic.g,chromatic.b)), maximum=max(chromatic.r,max(chromatic.g,chromatic.b));
                    float gamut=min(1.0,min(response/max(0.0001,-minimum),(1.0-response)/max(0.0001,maximum)));
                    v=vec3(response)+chromatic*gamut;
                    vec2 pixel=gl_FragCoord.xy-0.5;
                    vec2 p=pixel/uFilmGrainSize;
                    vec2 cell=floor(p), f=fract(p); f=f*f*(3.0-2.0*f);
                    float a=mix(filmNoise(cell,uVideoSeed),filmNoise(cell+vec2(1,0),uVideoSeed),f.x);
                    float b=mix(filmNoise(cell+vec2(0,1),uVideoSeed),filmNoise(cell+vec2(1,1),uVideoSeed),f.x);
                    float grain=mix(a,b,f.y)*uFilmMaterial.x*(0.22+0.78*sqrt(max(0.0,1.0-y)));
                    float read=filmNoise(floor(pixel),uVideoSeed+vec2(19,71))*uFilmMaterial.y*pow(1.0-y,1.4);
                    v+=vec3(grain+read);
                    c=mix(source,clamp(v,0.0,1.0),clamp(uStrength,0.0,1.0));
                }
                color=vec4(c,1.0);
            }
        """,
    )
    /**
     * Copies an external OES camera image. Each quad coordinate vUv is multiplied as (u, v, 0, 1)
     * by uTransform and only xy is used to sample, so the matrix decides how the camera frame is
     * oriented and cropped into the "original" target.
     */
    val cameraProgram = ShaderUtils.linkProgram(
        """#version 300 es
            #extension GL_OES_EGL_image_external_essl3 : require
            precision highp float;
            uniform samplerExternalOES uCamera;
            uniform mat4 uTransform;
            in vec2 vUv; out vec4 color;
            void main() { color = texture(uCamera, (uTransform * vec4(vUv, 0.0, 1.0)).xy); }
        """,
    )
    /**
     * Cache of glGetUniformLocation results keyed by program and name. A name the linker dropped
     * is cached as -1, and GL silently ignores glUniform calls at location -1, so every stage can
     * set uniforms that its branch does not read.
     */
    val uniformLocations = LinkedHashMap<Pair<Int, String>, Int>()
    /**
     * Empty vertex array object, bound for every draw; no vertex buffers are attached to it in
     * this class.
     */
    val vertexArray: Int
    /**
     * Every texture made by createTexture is recorded here and removed again by deleteTexture.
     * This lets close() delete the lookup and stamp textures that are not held in the framebuffer
     * pool.
     */
    val textureIds = ArrayList<Int>()
    /**
     * True when the driver lists either the half-float or the float color-buffer extension. It
     * decides whether pooled targets are RGBA16F, and renderVideo refuses to run without it. The
     * string is read during construction, so a context must already be current then.
     */
    val floatTargetsSupported =
        GLES20.glGetString(GLES20.GL_EXTENSIONS).orEmpty()
            .contains("GL_EXT_color_buffer_half_float") ||
            GLES20.glGetString(GLES20.GL_EXTENSIONS).orEmpty()
                .contains("GL_EXT_color_buffer_float")
    /**
     * Render targets keyed by name, such as "colored" or "ping"; each name maps to one texture and
     * framebuffer that is reused every frame. Two passes in one frame can share a name only when
     * the first result has been consumed before the second pass writes over it.
     */
    val framebufferPool = LinkedHashMap<String, RenderTarget>()
    /**
     * Last adjustments object passed to render. It is compared with equals, so clamped() runs
     * again only when the input changes.
     */
    var cachedAdjustments: PhotoAdjustments? = null
    /**
     * Clamped form of cachedAdjustments. A null input is replaced by
     * PhotoAdjustments("portrait-400", 0f) before clamping.
     */
    var clampedAdjustments = PhotoAdjustments("portrait-400", 0f)
    /**
     * Records, together with lastHasRecipe and lastSourceStamp, what the recipe textures and
     * uniforms were last built for. The initial null and -1 make the first render rebuild
     * everything.
     */
    var lastAdjustments: PhotoAdjustments? = null
    var lastSourceStamp = -1L
    var lastHasRecipe = true
    /**
     * Parameters of the active recipe. They feed the channel table, the color uniforms and the
     * bloom, halation, grain and vignette settings of both the photo chain and the generic video
     * chain.
     */
    var recipeParams = FilterParams.DEFAULT
    var postColorFade = 0f
    /**
     * hasSpatial selects the polynomial color path in stage 1. The coefficients are flattened to
     * 45 floats and uploaded as 15 vec3 values for uSpatial; they stay zero when there is no
     * spatial style.
     */
    var hasSpatial = false
    var spatialCoefficients = FloatArray(45)
    /**
     * 3D LUT stored as a 2D float texture of width size*size and height size. lutSize 0 makes
     * stage 1 skip the tetrahedral lookup, and in that case lutTexture is a 1x1 placeholder so
     * unit 4 still has a real texture bound.
     */
    var lutTexture = 0
    var lutSize = 0
    /**
     * 256x1 tables built by createLutTexture. channelTexture comes from the recipe's tone values;
     * basicTexture comes from the user's basic exposure, contrast and temperature.
     */
    var channelTexture = 0
    var basicTexture = 0
    /**
     * Date stamp state: dateStamp is the text the stamp was rendered from, datedStamp is the
     * raster, and dateTexture is its upload, or 0 when there is no stamp.
     */
    var dateTexture = 0
    var dateStamp: String? = null
    var datedStamp: Raster? = null
    /**
     * Frame size of the last render; a change clears the pool. runStage always sets uSize from
     * these, even for passes that write smaller targets.
     */
    var width = 0
    @JvmField var height = 0

    /**
     * Dither, blending and depth testing are disabled so each full-screen draw overwrites its
     * target directly. No stage samples the target it is writing.
     */
    init {
        val vertexArrays = IntArray(1)
        GLES30.glGenVertexArrays(1, vertexArrays, 0)
        vertexArray = vertexArrays[0]
        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
    }

    /**
     * Renders one frame and returns the texture name of the result. That texture stays owned by
     * the pool and is overwritten by a later frame that uses the same target name. cameraTexture
     * is an external OES texture when externalCamera is true, otherwise a regular 2D texture, and
     * transform is used only on the external path. A non-null videoOverlay sends the frame to
     * renderVideo; frameSeconds and videoColorSpace are used only there.
     */
    fun render(
        cameraTexture: Int,
        externalCamera: Boolean,
        transform: FloatArray,
        width: Int,
        height: Int,
        adjustments: PhotoAdjustments?,
        videoOverlay: VideoRenderContext?,
        frameSeconds: Double,
        videoColorSpace: VideoColorSpace,
    ): Int {
        // A zero or negative size throws IllegalArgumentException before any GL work is done.
        require(width > 0 && height > 0)
        // A size change frees every pooled target, because each was sized for the old frame. It
        // also clears dateStamp, so updateDateStamp renders the stamp again at the new frame size.
        if (this.width != width || this.height != height) {
            framebufferPool.values.forEach { target ->
                deleteTexture(target.texture)
                GLES20.glDeleteFramebuffers(1, intArrayOf(target.framebuffer), 0)
            }
            framebufferPool.clear()
            this.width = width
            this.height = height
            dateStamp = null
        }
        // Clamping runs only for a new input; an equal object reuses the clamped copy from an
        // earlier frame.
        if (adjustments != cachedAdjustments) {
            cachedAdjustments = adjustments
            clampedAdjustments = (adjustments ?: PhotoAdjustments("portrait-400", 0f)).clamped()
        }
        val active = clampedAdjustments
        // Throws IllegalArgumentException when FilterGate rejects the clamped adjustments.
        require(FilterGate.isActive(active))
        // With no video context and no adjustments, only the camera copy is needed, and render
        // returns the "original" target right after it.
        val identityVideo = videoOverlay == null && !AdjustmentUtils.hasAdjustments(active)
        // Each special video response needs a video context, a minimum version and positive
        // strength. The filter ids across the four selections are all different, so at most one of
        // videoFilmResponse, videoLookResponse, videoCinemaResponseV4 and videoCinemaResponseV5 is
        // non-null.
        val videoFilmResponse = if (
            videoOverlay != null &&
            videoOverlay.version >= 2 &&
            active.strength > 0f
        ) {
            when (active.filterId) {
                "daylight-cinema-250" -> VideoFilmResponse(
                    0.008f, 0.23f,
                    0.004f, 0.94f,
                    0.018f, 0.003f,
                    0.055f, 0.022f,
                    16f, 1.35f,
                )
                "tungsten-night-800" -> VideoFilmResponse(
                    0.011f, 0.27f,
                    0.008f, 0.92f,
                    0.034f, 0.008f,
                    0.065f, 0.050f,
                    18f, 1.45f,
                )
                "daydream-400" -> VideoFilmResponse(
                    0.018f, 0.31f,
                    0.018f, 0.89f,
                    0.030f, 0.005f,
                    0.110f, 0.045f,
                    22f, 1.65f,
                )
                else -> null
            }
        } else {
            null
        }
        // Version 3 or later enables the look responses; all three ids build the same response
        // type with different values.
        val videoLookResponse = if (
            videoOverlay != null &&
            videoOverlay.version >= 3 &&
            active.strength > 0f
        ) {
            when (active.filterId) {
                "video-film-v3" -> VideoLookResponseV3(
                    0.027f, 0.10f,
                    0.28f, 0.86f,
                    0.065f, 0.008f,
                    0.030f, 0.085f, 0.075f,
                    0.012f, 0.12f,
                    0.10f, 22f, 2.8f,
                )
                "video-film-v4" -> VideoLookResponseV3(
                    0.027f, 0.10f,
                    0.28f, 0.86f,
                    0.065f, 0.008f,
                    0.030f, 0.070f, 0.034f,
                    0.005f, 0.10f,
                    0.08f, 22f, 2.2f,
                )
                "video-cinema-v3" -> VideoLookResponseV3(
                    0.009f, 0.28f,
                    0.23f, 0.92f,
                    0.008f, 0.060f,
                    0.035f, 0.055f, 0.014f,
                    0.002f, 0.045f,
                    0.040f, 18f, 1.7f,
                )
                else -> null
            }
        } else {
            null
        }
        // The V4 response needs version 4 or later and exactly the id "video-cinema-v4".
        val videoCinemaResponseV4 = if (
            videoOverlay != null &&
            videoOverlay.version >= 4 &&
            active.strength > 0f
        ) {
            if (active.filterId == "video-cinema-v4") VideoCinemaResponseV4() else null
        } else {
            null
        }
        // Only versions 5 and 6 reach this response; the two ids differ only in the argument given
        // to VideoCinemaResponseV5.
        val videoCinemaResponseV5 = if (
            videoOverlay != null &&
            videoOverlay.version in 5..6 &&
            active.strength > 0f
        ) {
            when (active.filterId) {
                "video-cinema-v5" -> VideoCinemaResponseV5(0x808)
                "video-cinema-v6" -> VideoCinemaResponseV5(0x8)
                else -> null
            }
        } else {
            null
        }
        // The recipe from context is used only by the photo chain and the generic video chain.
        // Identity frames and the four special video responses never read it.
        val useRecipe = !identityVideo && videoFilmResponse == null &&
            videoLookResponse == null && videoCinemaResponseV4 == null &&
            videoCinemaResponseV5 == null
        // context.version acts as a change stamp: a new value rebuilds the recipe, LUT and channel
        // table even when the adjustments are equal.
        val currentStamp = context.version
        // The block runs only when something that feeds the uniforms has changed. Otherwise the
        // values an earlier frame set on stageProgram are still in place, because program uniforms
        // persist between draws.
        if (
            lastAdjustments != active ||
            lastHasRecipe != useRecipe ||
            lastSourceStamp != currentStamp
        ) {
            // Texture rebuilding is narrower than the uniform update. Only a new filter id, a
            // switch between recipe and non-recipe use, or a new repository version rebuilds these
            // textures; changes to strength, texture or basic settings skip it.
            val recipeChanged = lastAdjustments?.filterId != active.filterId
            if (recipeChanged || lastHasRecipe != useRecipe || lastSourceStamp != currentStamp) {
                val recipe = if (useRecipe) {
                    context.buildRecipe(active.filterId)
                } else {
                    null
                }
                // recipeParams is rebuilt from the recipe's params, or from null when no recipe is
                // in use.
                recipeParams = AdjustmentsFactory.fromPartialParams(recipe?.params)
                postColorFade = recipe?.postColorFade ?: 0f
                hasSpatial = recipe?.spatialStyle != null
                // Each coefficient bank is flattened in order and converted to float, giving r,g,b
                // triples for uSpatial[0] onward. Without a spatial style the array is 45 zeros.
                spatialCoefficients =
                    recipe?.spatialStyle?.coefficients?.let { banks ->
                        banks.flatMap { it.asIterable() }
                            .map(Double::toFloat)
                            .toFloatArray()
                    } ?: FloatArray(45)
                // A LUT is fetched only for a recipe without a spatial style, since stage 1
                // prefers the spatial path whenever uHasSpatial is 1.
                val lut = if (useRecipe && !hasSpatial) {
                    context.getLut(active.filterId)
                } else {
                    null
                }
                // The old LUT texture is deleted before it is replaced; deleteTexture also drops
                // it from textureIds.
                if (lutTexture != 0) {
                    deleteTexture(lutTexture)
                }
                lutSize = lut?.size ?: 0
                // Without a LUT, a 1x1 opaque black texture keeps unit 4 valid, and lutSize 0
                // keeps the shader from reading it.
                lutTexture = if (lut == null) {
                    createTexture(
                        1,
                        1,
                        GLES30.GL_RGBA8,
                        GLES30.GL_UNSIGNED_BYTE,
                        ByteBuffer.wrap(byteArrayOf(0, 0, 0, (-1).toByte())),
                    )
                } else {
                    // The table holds three floats per entry and is expanded to RGBA with alpha 1.
                    // Entry index lands at texel (index mod size², index / size²), and the shader
                    // reads texel (g*size + r, b), so red varies fastest, then green, then blue.
                    // For size 33 the texture is 1089x33, and entry r=2, g=1, b=0 is index 35,
                    // read at texel (35, 0).
                    val count = lut.size
                    val rgba = FloatArray(count * count * count * 4)
                    for (index in 0 until count * count * count) {
                        rgba[index * 4] = lut.table[index * 3]
                        rgba[index * 4 + 1] = lut.table[index * 3 + 1]
                        rgba[index * 4 + 2] = lut.table[index * 3 + 2]
                        rgba[index * 4 + 3] = 1f
                    }
                    // Direct buffer in native byte order for the GL upload. Its position is reset
                    // to 0 after put, so the upload starts at the first float.
                    val buffer = ByteBuffer.allocateDirect(rgba.size * Float.SIZE_BYTES)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                    buffer.put(rgba)
                    (buffer as Buffer).position(0)
                    // The 32-bit float texture is read only with texelFetch at integer texels,
                    // together with the NEAREST filtering set in createTexture, so stored values
                    // come back exactly with no filtering.
                    createTexture(
                        count * count,
                        count,
                        GLES30.GL_RGBA32F,
                        GLES30.GL_FLOAT,
                        buffer,
                    )
                }
                // The channel table is rebuilt from the new recipeParams after the old one is
                // deleted.
                if (channelTexture != 0) {
                    deleteTexture(channelTexture)
                }
                channelTexture = createLutTexture(recipeParams)
            }
            // The basic table is rebuilt whenever the basic settings differ from the last ones,
            // including the first call, where lastAdjustments is null. Only exposure, contrast and
            // temperature go into the table; saturation and fade are sent separately as
            // uBasicColor.
            if (lastAdjustments?.basic != active.basic) {
                if (basicTexture != 0) {
                    deleteTexture(basicTexture)
                }
                basicTexture = createLutTexture(
                    FilterParams(active.basic.exposure, active.basic.contrast, active.basic.temperature, 0),
                )
            }
            lastAdjustments = active
            lastHasRecipe = useRecipe
            lastSourceStamp = currentStamp
            // glUniform calls write to whichever program is current, so stageProgram must be in
            // use before these values are set.
            GLES30.glUseProgram(stageProgram)
            // Stages that read uStrength later (7, 10, 20 and the film stages) see this value on
            // every frame until the next change, unless a pass's uniforms callback writes it.
            uniformFloat("uStrength", active.strength)
            uniformFloat("uPostColorFade", postColorFade)
            uniformInt(if (hasSpatial) 1 else 0, "uHasSpatial")
            uniformInt(lutSize, "uLutSize")
            GLES30.glUniform3fv(
                uniformLocation(stageProgram, "uSpatial"),
                15,
                spatialCoefficients,
                0,
            )
            // uColor is (saturation, vibrance, fade) for satFade in stage 1. Chroma around luma is
            // scaled by (1+saturation)*(1+vibrance*(1-chroma)), where chroma is (max-min)/max. A
            // positive fade scales the color by 1-0.35*fade and adds fade*46/255, so fade 1 maps
            // black to 46/255.
            GLES30.glUniform3f(
                uniformLocation(stageProgram, "uColor"),
                recipeParams.saturation,
                recipeParams.vibrance,
                recipeParams.fade,
            )
            // uBasicColor feeds the same satFade inside basic(), with vibrance fixed at 0 and no
            // split tone.
            GLES30.glUniform3f(
                uniformLocation(stageProgram, "uBasicColor"),
                active.basic.saturation,
                0f,
                active.basic.fade,
            )
            // Split-tone colors are added in satFade as highlight*l² plus shadow*(1-l)², where l
            // is the pixel's Rec. 709 luma.
            uniformVec3Array("uHighlight", ShaderUtils.toLumaVector(recipeParams.splitTone.highlight))
            uniformVec3Array("uShadow", ShaderUtils.toLumaVector(recipeParams.splitTone.shadow))
            // uBasicNeutral 1 makes basic() return its input unchanged, skipping both the table
            // lookup and the color pass.
            uniformInt(if (active.basic.isNeutral) 1 else 0, "uBasicNeutral")
        }

        // The "original" target is always 8-bit, whatever float support exists, and the camera
        // copy overwrites it every frame.
        var current = acquireTarget(this.width, this.height, "original")
        // External camera frames need the OES sampler, so they go through cameraProgram. The
        // viewport matches the target, and uTransform is applied to each coordinate before
        // sampling.
        if (externalCamera) {
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, current.framebuffer)
            GLES30.glViewport(0, 0, current.width, current.height)
            GLES30.glUseProgram(cameraProgram)
            GLES30.glBindVertexArray(vertexArray)
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
            GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture)
            GLES30.glUniform1i(uniformLocation(cameraProgram, "uCamera"), 0)
            GLES30.glUniformMatrix4fv(
                uniformLocation(cameraProgram, "uTransform"),
                1,
                false,
                transform,
                0,
            )
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4)
        } else {
            // Non-external input is a regular 2D texture; stage 0 matches no shader branch, so
            // this pass only copies it.
            runStage(0, cameraTexture, current)
        }
        // glGetError returns an error recorded since it was last read, so a failure anywhere in
        // this frame makes check throw IllegalStateException.
        if (identityVideo) {
            check(GLES30.glGetError() == GLES30.GL_NO_ERROR) { "camera GPU bypass unavailable" }
            return current.texture
        }
        if (videoOverlay != null) {
            return renderVideo(
                current,
                active,
                videoOverlay,
                frameSeconds,
                videoColorSpace,
                videoFilmResponse,
                videoLookResponse,
                videoCinemaResponseV4,
                videoCinemaResponseV5,
            )
        }
        // The unfiltered frame is kept for the strength mix of the final stage.
        var sourceTarget = current
        // Stage 1 applies the recipe only when uStrength is above 0. It prefers the spatial
        // polynomial, then the tetrahedral 3D LUT, then the channel table plus satFade, and
        // afterwards applies the post-color fade and basic(). With strength 0 it applies basic()
        // alone.
        val colored = acquireTarget(this.width, this.height, "colored")
        runStage(1, current.texture, colored)
        current = colored

        val tex = active.texture
        // Radii and grain sizes scale with the longer frame side relative to 2048: a 4096x3072
        // frame gives 2.0, and a 1024x768 frame gives 0.5.
        val videoScale = max(this.width, this.height).toFloat() / 2048f
        // At strength 0 the texture sliders act alone on fixed settings. Bloom strength is
        // (bloom-1)*0.30 clamped to 0..1, so slider values up to 1 give 0 and skip the pass, 2
        // gives 0.30, and 5 or more give 1. Otherwise the slider amount moves the recipe threshold
        // toward 0.6 and multiplies the recipe radius by amount+1.
        val bloom = if (active.strength == 0f) {
            BloomSetting(0.62f, 18f * videoScale, ((tex.bloom - 1f).coerceAtLeast(0f) * 0.30f).coerceAtMost(1f))
        } else {
            val bloomAmount = ShaderUtils.normalizeGrain(tex.bloom)
            BloomSetting((0.6f - recipeParams.bloom.threshold) * bloomAmount +
                    recipeParams.bloom.threshold, (bloomAmount + 1f) * recipeParams.bloom.radius * videoScale, ShaderUtils.blendStrength(
                    recipeParams.bloom.strength,
                    tex.bloom,
                    0.8f,
                ))
        }
        // Worked example for a 4096-wide frame at strength 0: the radius is 18*2 = 36 and the
        // downsample is 36/4 = 9. The light target is then ceil(4096/9) = 456 wide, and the blur
        // radius is 36/9 = 4, which is 9 taps per pass over three passes.
        if (bloom.strength > 0f && bloom.radius > 0f) {
            val downsample = max(1, ShaderUtils.roundToInt(bloom.radius / 4f))
            var source = acquireTarget(
                ceil(this.width.toDouble() / downsample).toInt(),
                ceil(this.height.toDouble() / downsample).toInt(),
                "bloom-light",
            )
            // Stage 4 reads the full-resolution texel at the corner of each downsample block. It
            // keeps only what exceeds uThreshold, rescaled by 1/(1-threshold), and can convert the
            // result to linear light times uTint. The BloomPass object runs as the uniforms
            // callback, after the common uniforms are set.
            runStage(
                4,
                current.texture,
                source,
                uniforms = BloomPass(this, bloom, downsample, 2),
            )
            source = blurTarget(
                source,
                max(1, ShaderUtils.roundToInt(bloom.radius / downsample)),
                "bloom",
                3,
            )
            // pingPongTarget returns a full-size target other than current, so this pass never
            // samples the texture it writes.
            val result = pingPongTarget(current)
            // Stage 5 upsamples the blurred light bilinearly at (pixel)/downsample and
            // screen-blends light*factor as c + beam - c*beam. For c 0.5 and beam 0.4 the result
            // is 0.7, and for inputs in 0..1 it never goes above 1.
            runStage(
                5,
                current.texture,
                result,
                source.texture,
                uniforms = {
                    uniformFloat("uFactor", bloom.strength)
                    uniformFloat("uDownsample", downsample.toFloat())
                    uniformVec2("uAuxSize", source.width.toFloat(), source.height.toFloat())
                },
            )
            current = result
        }

        // Halation follows the bloom rules, with a fixed radius of 22*videoScale at strength 0,
        // and with the threshold pulled toward 0.5 instead of 0.6 when a recipe applies.
        val halation = if (active.strength == 0f) {
            HalationSetting(22f * videoScale, ((tex.halation - 1f).coerceAtLeast(0f) * 0.30f).coerceAtMost(1f), 1)
        } else {
            val halationAmount = ShaderUtils.normalizeGrain(tex.halation)
            HalationSetting.copy(recipeParams.halation, (0.5f - recipeParams.halation.threshold) * halationAmount +
                    recipeParams.halation.threshold, (halationAmount + 1f) * recipeParams.halation.radius *
                    videoScale, ShaderUtils.blendStrength(
                    recipeParams.halation.strength,
                    tex.halation,
                    0.9f,
                ))
        }
        // Light is extracted as for bloom, then blurred twice from the same unchanged source:
        // first a wide blur whose radius is at least one more than the narrow one, then the narrow
        // blur. Example: radius 36 and downsample 9 give a narrow radius of 4 and a wide radius of
        // max(5, 90/9) = 10.
        if (halation.strength > 0f && halation.radius > 0f) {
            val downsample = max(1, ShaderUtils.roundToInt(halation.radius / 4f))
            val source = acquireTarget(
                ceil(this.width.toDouble() / downsample).toInt(),
                ceil(this.height.toDouble() / downsample).toInt(),
                "hal-light",
            )
            runStage(
                4,
                current.texture,
                source,
                uniforms = BloomPass(this, halation, downsample, 3),
            )
            val narrowRadius = max(1, ShaderUtils.roundToInt(halation.radius / downsample))
            val wide = blurTarget(
                source,
                max(
                    narrowRadius + 1,
                    ShaderUtils.roundToInt(halation.radius * 2.5f / downsample),
                ),
                "hal-wide",
                3,
            )
            val narrow = blurTarget(
                source,
                narrowRadius,
                "hal-tight",
                3,
            )
            // Stage 6 mixes the narrow and wide light as (narrow + wide*spread)/(1+spread) and
            // applies the sRGB encoding curve to that mix, then screen-blends it as stage 5 does.
            // Spread 1 averages the two; spread 0 uses the narrow light alone. Both blurs share
            // the light target's size, so uAuxSize from narrow fits both.
            val result = pingPongTarget(current)
            runStage(
                6,
                current.texture,
                result,
                narrow.texture,
                wide.texture,
                uniforms = {
                    uniformFloat("uFactor", halation.strength)
                    uniformFloat("uDownsample", downsample.toFloat())
                    uniformFloat("uSpread", halation.spread.coerceIn(0f, 1f))
                    uniformVec2("uAuxSize", narrow.width.toFloat(), narrow.height.toFloat())
                },
            )
            current = result
        }

        // Grain and vignette share one pass. At strength 0, grain amount is (grain-1)*0.20 clamped
        // to 0..1, so 3 gives 0.4, and the vignette is (vignette-1)*0.30 with radius 0.7.
        // Otherwise the recipe values are blended with the sliders.
        if (active.strength == 0f) {
            GrainSetting(((tex.grain - 1f).coerceAtLeast(0f) * 0.20f).coerceAtMost(1f), 1.2f * videoScale, 1.3f)
        } else {
            GrainSetting.copy(recipeParams.grain, ShaderUtils.blendStrength(
                    recipeParams.grain.amount,
                    tex.grain,
                    0.6f,
                ), recipeParams.grain.size * videoScale)
        }.let { grain ->
            if (active.strength == 0f) {
                VignetteSetting(((tex.vignette - 1f).coerceAtLeast(0f) * 0.30f).coerceAtMost(1f), 0.7f)
            } else {
                VignetteSetting.withAmount(recipeParams.vignette, ShaderUtils.blendStrength(
                        recipeParams.vignette.amount,
                        tex.vignette,
                        0.9f,
                    ))
            }.let { vignette ->
                if (grain.amount > 0f || vignette.amount != 0f) {
                    val result = pingPongTarget(current)
                    // Stage 7 measures distance from the frame center, normalized so a corner is
                    // 1, and fades by uVignette.x from radius uVignette.y out to the corner. It
                    // adds value noise on a grid of uGrain.y pixels, weighted by (1 - table
                    // input)^uGrain.z, where the input is darkness, or luma for uGrainVersion 1,
                    // rounded to 1/255 steps. Non-positive size or boost is sent as 1. At strength
                    // 0 the vignette is applied before the grain, otherwise after.
                    runStage(
                        7,
                        current.texture,
                        result,
                        uniforms = {
                            uniformVec3Array(
                                "uGrain",
                                floatArrayOf(
                                    grain.amount,
                                    if (grain.size > 0f) grain.size else 1f,
                                    if (grain.shadowBoost > 0f) grain.shadowBoost else 1f,
                                ),
                            )
                            uniformInt(tex.grainVersion, "uGrainVersion")
                            uniformVec2("uVignette", vignette.amount, vignette.radius)
                        },
                    )
                    current = result
                }
            }
        }

        // Texture blur is scaled by videoScale only when strength is non-zero. The box radius is
        // 8*blur, at least 1, over three passes; stage 8 then mixes the current frame toward the
        // blurred copy by uFactor.
        val textureBlur = tex.blur * if (active.strength == 0f) 1f else videoScale
        if (textureBlur > 0f) {
            val source = blurTarget(
                current,
                max(1, ShaderUtils.roundToInt(8f * textureBlur)),
                "detail",
                3,
            )
            val result = pingPongTarget(current)
            runStage(
                8,
                current.texture,
                result,
                source.texture,
                uniforms = ScaledFactorUniform(this, textureBlur, 1),
            )
            current = result
        }
        // Sharpening blurs with radius 1 (3 taps, one pass) into the same "detail" targets used
        // above, which the texture-blur pass has already consumed. Stage 9 then adds (c -
        // blurred)*uFactor, clamped to 0..1, which is an unsharp mask.
        if (tex.sharpness > 0f) {
            val source = blurTarget(
                current,
                1,
                "detail",
                1,
            )
            val result = pingPongTarget(current)
            runStage(
                9,
                current.texture,
                result,
                source.texture,
                uniforms = SharpnessUniform(this, tex, 1),
            )
            current = result
        }
        // Stage 1 always applied basic() to the filtered frame. When a partial strength will mix
        // in the unfiltered frame, that frame gets basic() first as well; otherwise the mix would
        // also fade the basic adjustments.
        if (active.strength != 0f && active.strength != 1f) {
            if (!active.basic.isNeutral) {
                val source = acquireTarget(
                    this.width,
                    this.height,
                    "basic-source",
                )
                runStage(2, sourceTarget.texture, source)
                sourceTarget = source
            }
        }
        // The final target is 8-bit even when float targets exist. Stage 10 mixes the original and
        // filtered frames by strength when it is strictly between 0 and 1, so 0.25 keeps 25% of
        // the filtered frame. It then adds triangular noise of less than ±0.5/255, built from two
        // hashes of the pixel index, to dither the 8-bit result.
        val finalTarget = acquireTarget(
            this.width,
            this.height,
            "final",
        )
        runStage(
            10,
            current.texture,
            finalTarget,
            original = sourceTarget.texture,
        )
        // The stamp is refreshed after the color chain, so its texture is up to date before stage
        // 11 composites it.
        updateDateStamp(active)
        current = finalTarget
        // Stage 11 draws only inside the rectangle given by uDateRect: origin in xy, size in zw,
        // in pixels. p.y is flipped so the raster's first row lands at the top of the rectangle,
        // and the stamp is blended as premultiplied color: c + rgb - c*alpha.
        datedStamp?.let { stamp ->
            val result = acquireTarget(
                this.width,
                this.height,
                "dated",
            )
            runStage(
                11,
                current.texture,
                result,
                uniforms = DateRectUniform(this, stamp, 4),
            )
            current = result
        }
        // Any GL error recorded during the photo chain makes check throw before the texture is
        // returned.
        check(GLES30.glGetError() == GLES30.GL_NO_ERROR) { "camera GPU render unavailable" }
        return current.texture
    }

    /**
     * Video chain: converts the camera copy into sRGB coding, runs one of five paths, and returns
     * a pooled texture. The special responses are tried in the order V5, V4, look V3, then film;
     * the generic chain runs when none is given. Each special path applies basic() as a separate
     * pass and composites the date stamp, while the generic chain gets basic() through stage 1 and
     * draws no stamp.
     */
    fun renderVideo(
        original: RenderTarget,
        adjustments: PhotoAdjustments,
        overlay: VideoRenderContext,
        frameSeconds: Double,
        colorSpace: VideoColorSpace,
        filmResponse: VideoFilmResponse?,
        lookResponse: VideoLookResponseV3?,
        cinemaResponseV4: VideoCinemaResponseV4?,
        cinemaResponseV5: VideoCinemaResponseV5?,
    ): Int {
        // A version outside 1..6 throws IllegalArgumentException. Without float targets, check
        // throws IllegalStateException before any pass runs.
        require(overlay.version in 1..6)
        check(floatTargetsSupported) { "Floating-point video processing is unavailable on this GPU" }
        var encodedInput = original
        // REC709 input goes through stage 15, which undoes the BT.709 transfer curve and
        // re-encodes with the sRGB curve. Any other non-sRGB space goes through stage 13, which
        // treats the input as linear and encodes it as sRGB.
        if (colorSpace != VideoColorSpace.SRGB) {
            val converted = acquireTarget(width, height, "video-input")
            runStage(
                if (colorSpace == VideoColorSpace.REC709) 15 else 13,
                original.texture,
                converted,
            )
            encodedInput = converted
        }
        // Two-scale local tone mapping. For each 4x4 block, stage 27 writes the log2 luma coded as
        // (log2(y+0.003)+9)/9, its square, and a highlight-weighted luma. Blurring these gives
        // local means of the code and of its square, from which stage 29 recovers the variance. A
        // 1920x1080 frame gives a 480x270 moments target and a 120x68 broad one.
        if (cinemaResponseV5 != null) {
            val videoScale = max(width, height).toFloat() / 2048f
            val moments = acquireTarget(
                ceil(width.toDouble() / 4.0).toInt(),
                ceil(height.toDouble() / 4.0).toInt(),
                "cinema-v5-moments",
            )
            // Stage 27 samples at fragCoord*4 - 0.5. Output texel i has fragCoord i+0.5, so it
            // reads source position 4i+1.5, the center of the block 4i..4i+3.
            runStage(27, encodedInput.texture, moments)
            // The near radius is 32*videoScale/4 in quarter-resolution texels, at least 1, so a
            // 2048-wide frame gets 8 over two passes.
            val nearRadius = max(
                1,
                ShaderUtils.roundToInt(32f * videoScale / 4f),
            )
            val near = blurTarget(
                moments,
                nearRadius,
                "cinema-v5-near",
                2,
            )
            // Stage 28 reduces near by another factor of 4 with the same center sampling. It
            // bounds that read by uAuxSize, not uSize, because runStage always sets uSize to the
            // full frame. ResultHolder is the uniforms callback for this pass.
            val broadInput = acquireTarget(
                ceil(width.toDouble() / 16.0).toInt(),
                ceil(height.toDouble() / 16.0).toInt(),
                "cinema-v5-broad-input",
            )
            runStage(
                28,
                near.texture,
                broadInput,
                uniforms = ResultHolder(this, near, 4),
            )
            // The broad radius is 180*videoScale in full-resolution pixels, divided by 16 for the
            // 1/16-scale target.
            val broad = blurTarget(
                broadInput,
                max(1, ShaderUtils.roundToInt(180f * videoScale / 16f)),
                "cinema-v5-broad",
                2,
            )
            // Stage 29 reads near at 1/4 scale and broad at 1/16 scale. Variance in log2 units is
            // (g - r²)*81, because the code was divided by 9. base moves from the blurred log
            // toward the pixel's own logY as near variance grows, with weight v/(v+0.12), so a
            // variance of 0.12 gives half. The exposure change,
            // 0.30*(base+2.45)+0.38*(base-surround), is clamped to -0.55..0.40 EV, faded out in
            // deep shadows and cut by up to 45% on skin-like colors.
            var current = acquireTarget(
                width,
                height,
                "cinema-v5-response",
            )
            // After the exposure change, stage 29 screen-blends shadow-gated spill and compresses
            // luma above 0.72, so a litY of 1.0 becomes 0.72+0.28/2 = 0.86. It then applies the
            // uFilmTone sigmoid, scales chroma back inside 0..1 with the gamut factor (response
            // 0.5 and chroma minimum -0.8 give 0.625), adds grain and read noise, and mixes with
            // the source by uStrength.
            runStage(
                29,
                encodedInput.texture,
                current,
                near.texture,
                broad.texture,
                uniforms = PhotoFilmUniforms(
                    overlay,
                    frameSeconds,
                    this,
                    near,
                    broad,
                    cinemaResponseV5,
                    adjustments,
                    videoScale,
                ),
            )
            // basic() runs as its own pass after the response, into a dedicated target.
            if (!adjustments.basic.isNeutral) {
                val basic = acquireTarget(width, height, "cinema-v5-basic")
                runStage(2, current.texture, basic)
                current = basic
            }
            // The date stamp is refreshed and then composited last, as in the photo chain.
            updateDateStamp(adjustments)
            datedStamp?.let { stamp ->
                val dated = acquireTarget(width, height, "dated")
                runStage(
                    11,
                    current.texture,
                    dated,
                    uniforms = DateRectUniform(this, stamp, 2),
                )
                current = dated
            }
            check(GLES30.glGetError() == GLES30.GL_NO_ERROR) {
                "video spatial cinema GPU render unavailable"
            }
            return current.texture
        }
        // Stage 24 extracts linear highlights at quarter resolution with a luma ramp from 0.23 to
        // 0.82, and a blur of radius 18*videoScale/4 turns them into the glow. Stage 26
        // screen-blends the glow and maps luma through a sigmoid from uFilmTone.x to uFilmTone.z,
        // with steepness uFilmTone.y. It then adds midtone, shadow and highlight dye tints,
        // darkens away from the center by uCaptureDyeV3.w, adds grain and mixes with the source by
        // uStrength.
        if (cinemaResponseV4 != null) {
            val videoScale = max(width, height).toFloat() / 2048f
            val light = acquireTarget(
                ceil(width.toDouble() / 4.0).toInt(),
                ceil(height.toDouble() / 4.0).toInt(),
                "capture-look-light",
            )
            runStage(24, encodedInput.texture, light)
            val radius = max(
                1,
                ShaderUtils.roundToInt(18f * videoScale / 4f),
            )
            val glow = blurTarget(
                light,
                radius,
                "capture-look-glow",
                2,
            )
            var current = acquireTarget(
                width,
                height,
                "capture-look-response",
            )
            runStage(
                26,
                encodedInput.texture,
                current,
                glow.texture,
                uniforms = FilmUniforms(
                    overlay,
                    frameSeconds,
                    this,
                    glow,
                    cinemaResponseV4,
                    adjustments,
                    videoScale,
                    2,
                ),
            )
            if (!adjustments.basic.isNeutral) {
                val basic = acquireTarget(
                    width,
                    height,
                    "capture-look-basic",
                )
                runStage(2, current.texture, basic)
                current = basic
            }
            updateDateStamp(adjustments)
            datedStamp?.let { stamp ->
                val dated = acquireTarget(width, height, "dated")
                runStage(
                    11,
                    current.texture,
                    dated,
                    uniforms = DateRectUniform(this, stamp, 3),
                )
                current = dated
            }
            check(GLES30.glGetError() == GLES30.GL_NO_ERROR) {
                "video capture look GPU render unavailable"
            }
            return current.texture
        }
        // Uses the same glow extraction as V4 but takes the radius from lookResponse. Stage 25
        // replaces the sigmoid with a midtone contrast term, a (1-y)³ shadow lift and a rational
        // shoulder above luma 0.55.
        if (lookResponse != null) {
            val videoScale = max(width, height).toFloat() / 2048f
            val light = acquireTarget(
                ceil(width.toDouble() / 4.0).toInt(),
                ceil(height.toDouble() / 4.0).toInt(),
                "capture-look-light",
            )
            runStage(24, encodedInput.texture, light)
            val radius = max(
                1,
                ShaderUtils.roundToInt(lookResponse.radius * videoScale / 4f),
            )
            val glow = blurTarget(
                light,
                radius,
                "capture-look-glow",
                2,
            )
            var current = acquireTarget(
                width,
                height,
                "capture-look-response",
            )
            runStage(
                25,
                encodedInput.texture,
                current,
                glow.texture,
                uniforms = FilmUniforms(
                    overlay,
                    frameSeconds,
                    this,
                    glow,
                    lookResponse,
                    adjustments,
                    videoScale,
                    1,
                ),
            )
            if (!adjustments.basic.isNeutral) {
                val basic = acquireTarget(
                    width,
                    height,
                    "capture-look-basic",
                )
                runStage(2, current.texture, basic)
                current = basic
            }
            updateDateStamp(adjustments)
            datedStamp?.let { stamp ->
                val dated = acquireTarget(width, height, "dated")
                runStage(
                    11,
                    current.texture,
                    dated,
                    uniforms = DateRectUniform(this, stamp, 1),
                )
                current = dated
            }
            check(GLES30.glGetError() == GLES30.GL_NO_ERROR) {
                "video capture look GPU render unavailable"
            }
            return current.texture
        }
        // Stage 21 extracts linear highlights with a luma ramp from 0.38 to 0.92. Stage 22
        // screen-blends the glow and applies a curve with a (1-y)⁴ shadow lift and a shoulder
        // above 0.65. It then scales saturation by uFilmTone.w, adds a midtone tint, and adds
        // grain, per-pixel read noise, 2x2 chroma noise and per-column noise.
        if (filmResponse != null) {
            val videoScale = max(width, height).toFloat() / 2048f
            val light = acquireTarget(
                ceil(width.toDouble() / 4.0).toInt(),
                ceil(height.toDouble() / 4.0).toInt(),
                "film-light",
            )
            runStage(21, encodedInput.texture, light)
            // filmResponse.radius is in full-resolution pixels at the 2048 reference size;
            // dividing by 4 converts it to texels of the quarter-resolution light target.
            val radius = max(
                1,
                ShaderUtils.roundToInt(filmResponse.radius * videoScale / 4f),
            )
            val glow = blurTarget(light, radius, "film-glow", 2)
            var current = acquireTarget(width, height, "film-response")
            runStage(
                22,
                encodedInput.texture,
                current,
                glow.texture,
                uniforms = FilmUniforms(
                    overlay,
                    frameSeconds,
                    this,
                    glow,
                    filmResponse,
                    adjustments,
                    videoScale,
                    0,
                ),
            )
            if (!adjustments.basic.isNeutral) {
                val basic = acquireTarget(width, height, "film-basic")
                runStage(2, current.texture, basic)
                current = basic
            }
            updateDateStamp(adjustments)
            datedStamp?.let { stamp ->
                val dated = acquireTarget(width, height, "dated")
                runStage(
                    11,
                    current.texture,
                    dated,
                    uniforms = DateRectUniform(this, stamp, 0),
                )
                current = dated
            }
            check(GLES30.glGetError() == GLES30.GL_NO_ERROR) { "video film GPU render unavailable" }
            return current.texture
        }
        // Generic chain: bloom and halation work in linear light between stages 12 and 13. Color,
        // grain and vignette, blur, sharpening and the strength mix then run as in render, but
        // with video-specific stages 19 and 20.
        val tex = adjustments.texture
        val videoScale = max(width, height).toFloat() / 2048f
        val bloom = if (adjustments.strength == 0f) {
            BloomSetting(0.62f, videoScale * 18f, ((tex.bloom - 1f).coerceAtLeast(0f) * 0.30f).coerceAtMost(1f))
        } else {
            val amount = ShaderUtils.normalizeGrain(tex.bloom)
            BloomSetting((0.6f - recipeParams.bloom.threshold) * amount + recipeParams.bloom.threshold, (amount + 1f) * recipeParams.bloom.radius * videoScale, ShaderUtils.blendStrength(recipeParams.bloom.strength, tex.bloom, 0.8f))
        }
        val halation = if (adjustments.strength == 0f) {
            HalationSetting(22f * videoScale, ((tex.halation - 1f).coerceAtLeast(0f) * 0.30f).coerceAtMost(1f), 1)
        } else {
            val amount = ShaderUtils.normalizeGrain(tex.halation)
            HalationSetting.copy(recipeParams.halation, (0.5f - recipeParams.halation.threshold) * amount + recipeParams.halation.threshold, (amount + 1f) * recipeParams.halation.radius * videoScale, ShaderUtils.blendStrength(recipeParams.halation.strength, tex.halation, 0.9f))
        }
        var current = encodedInput
        // Linearization is skipped when both effects are off. When only one is on, applyBloom
        // returns its input unchanged for the other.
        if (bloom.strength > 0f || halation.strength > 0f) {
            val linear = acquireTarget(width, height, "video-linear")
            runStage(12, current.texture, linear)
            var encoded = applyBloom(
                linear,
                bloom.threshold,
                bloom.radius,
                bloom.strength,
                floatArrayOf(1f, 1f, 1f),
                "video-bloom",
            )
            // The halation tint is divided by its first component (floored at 0.001) so that
            // component becomes 1; for example, 0.8, 0.3, 0.1 becomes 1, 0.375, 0.125. An empty
            // tint uses divisor 1.
            val rawTint = ShaderUtils.parseRgbColor(halation.tint)
            val divisor = rawTint.firstOrNull()?.coerceAtLeast(0.001f) ?: 1f
            encoded = applyBloom(
                encoded,
                halation.threshold,
                halation.radius,
                halation.strength,
                rawTint.map { it / divisor }.toFloatArray(),
                "video-halation",
            )
            // Stage 13 returns the linear-light result to sRGB coding before the color pass.
            val result = acquireTarget(width, height, "video-encoded")
            runStage(13, encoded.texture, result)
            current = result
        }
        val colored = acquireTarget(width, height, "colored")
        runStage(1, current.texture, colored)
        current = colored
        val grain = if (adjustments.strength == 0f) {
            GrainSetting(((tex.grain - 1f).coerceAtLeast(0f) * 0.20f).coerceAtMost(1f), videoScale * 1.2f, 1.3f)
        } else {
            GrainSetting.copy(recipeParams.grain, ShaderUtils.blendStrength(recipeParams.grain.amount, tex.grain, 0.6f), recipeParams.grain.size * videoScale)
        }
        val vignette = if (adjustments.strength == 0f) {
            VignetteSetting(((tex.vignette - 1f).coerceAtLeast(0f) * 0.30f).coerceAtMost(1f), 0.7f)
        } else {
            VignetteSetting.withAmount(recipeParams.vignette, ShaderUtils.blendStrength(recipeParams.vignette.amount, tex.vignette, 0.9f))
        }
        // Stage 19 adds value noise whose pattern shifts with uVideoSeed, weighted by
        // (1-luma)^uGrain.z, and then applies the vignette. Unlike stage 7, the order here does
        // not depend on strength.
        if (grain.amount > 0f || vignette.amount != 0f) {
            val target = pingPongTarget(current)
            runStage(
                19,
                current.texture,
                target,
                uniforms = GrainVignetteUniforms(
                    overlay,
                    frameSeconds,
                    this,
                    grain,
                    vignette,
                ),
            )
            current = target
        }
        // Unlike the photo chain, the blur amount is scaled by videoScale at every strength.
        val textureBlur = tex.blur * videoScale
        if (textureBlur > 0f) {
            val blurred = blurTarget(
                current,
                max(1, ShaderUtils.roundToInt(8f * textureBlur)),
                "video-detail",
                3,
            )
            val result = pingPongTarget(current)
            runStage(
                8,
                current.texture,
                result,
                blurred.texture,
                uniforms = ScaledFactorUniform(this, textureBlur, 0),
            )
            current = result
        }
        if (tex.sharpness > 0f) {
            val blurred = blurTarget(current, 1, "video-detail", 1)
            val result = pingPongTarget(current)
            runStage(
                9,
                current.texture,
                result,
                blurred.texture,
                uniforms = SharpnessUniform(this, tex, 0),
            )
            current = result
        }
        // The strength mix uses the sRGB-coded input, not the camera copy. As in render, that
        // input gets basic() first when strength is partial and the basic settings are not
        // neutral.
        var sourceTarget = encodedInput
        if (adjustments.strength != 0f && adjustments.strength != 1f && !adjustments.basic.isNeutral) {
            val basic = acquireTarget(width, height, "basic-source")
            runStage(2, sourceTarget.texture, basic)
            sourceTarget = basic
        }
        // Stage 20 mixes the same way as stage 10 but adds no dither. "video-final" is not one of
        // the three names kept at 8 bits, so it is a float target.
        val output = acquireTarget(width, height, "video-final")
        runStage(20, current.texture, output, original = sourceTarget.texture)
        check(GLES30.glGetError() == GLES30.GL_NO_ERROR) { "video GPU render unavailable" }
        return output.texture
    }

    /**
     * Extracts, blurs and screen-blends light on a linear-light target and returns a new target,
     * or source itself when radius or strength is not positive. prefix keeps the pooled targets of
     * separate calls apart.
     */
    fun applyBloom(
        source: RenderTarget,
        threshold: Float,
        radius: Float,
        strength: Float,
        tint: FloatArray,
        prefix: String,
    ): RenderTarget {
        if (radius <= 0f || strength <= 0f) return source
        // The downsample is a quarter of the radius, at least 1; a radius of 36 gives 9, and the
        // blur then runs with radius 4 on the smaller target.
        val downsample = max(1, ShaderUtils.roundToInt(radius / 4f))
        val light = acquireTarget(
            ceil(width.toDouble() / downsample).toInt(),
            ceil(height.toDouble() / downsample).toInt(),
            "$prefix-light",
        )
        // Stage 17 reads the texel at the corner of each downsample block, clamped to 0..1. It
        // weights that texel by a smoothstep on its luma from the threshold (capped at 0.999 so
        // the ramp keeps a non-zero width) up to 1, then multiplies by the tint.
        runStage(
            17,
            source.texture,
            light,
            uniforms = VideoPass(threshold, this, downsample, tint),
        )
        val blurred = blurTarget(
            light,
            max(1, ShaderUtils.roundToInt(radius / downsample)),
            prefix,
            3,
        )
        // Stage 18 screen-blends the upsampled blur, times the factor, over the source clamped to
        // 0..1, writing into a ping-pong target so the source is never overwritten.
        val result = pingPongTarget(source)
        runStage(
            18,
            source.texture,
            result,
            blurred.texture,
            uniforms = VideoPass(this, strength, downsample, blurred),
        )
        return result
    }

    /**
     * Draws one full-screen strip with stageProgram into target, or into fallbackFramebuffer (0 is
     * the default framebuffer) when target is null. All eight samplers are always bound: aux
     * defaults to source, aux2 to aux and original to source, so stages that ignore them still see
     * valid textures. The uniforms callback runs last, after the program is current, so its values
     * override the common ones.
     */
    fun runStage(
        stage: Int,
        source: Int,
        target: RenderTarget?,
        aux: Int = source,
        aux2: Int = aux,
        original: Int = source,
        width: Int = target?.width ?: this.width,
        height: Int = target?.height ?: this.height,
        fallbackFramebuffer: Int = 0,
        uniforms: () -> Any? = { },
    ) {
        GLES30.glBindFramebuffer(
            GLES30.GL_FRAMEBUFFER,
            target?.framebuffer ?: fallbackFramebuffer,
        )
        // The viewport matches the target, so each fragment maps to one texel; the gl_FragCoord
        // arithmetic in the downsampling stages depends on this.
        GLES30.glViewport(0, 0, width, height)
        GLES30.glUseProgram(stageProgram)
        GLES30.glBindVertexArray(vertexArray)
        uniformInt(stage, "uStage")
        // uSize is the full frame size for every stage, including passes that write quarter or
        // smaller targets.
        uniformVec2("uSize", this.width.toFloat(), this.height.toFloat())
        bindUnit(stageProgram, "uImage", source, 0)
        bindUnit(stageProgram, "uAux", aux, 1)
        bindUnit(stageProgram, "uAux2", aux2, 2)
        bindUnit(stageProgram, "uOriginal", original, 3)
        bindUnit(stageProgram, "uLut", lutTexture, 4)
        bindUnit(stageProgram, "uChannel", channelTexture, 5)
        bindUnit(stageProgram, "uBasic", basicTexture, 6)
        bindUnit(stageProgram, "uDate", dateTexture, 7)
        uniforms()
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Returns the pooled target for name, reusing it when the size matches and otherwise deleting
     * and recreating it. A newly created texture has undefined contents until a pass writes it.
     */
    fun acquireTarget(width: Int, height: Int, name: String): RenderTarget {
        val existing = framebufferPool[name]
        if (existing != null) {
            if (existing.width == width && existing.height == height) return existing
            deleteTexture(existing.texture)
            GLES30.glDeleteFramebuffers(1, intArrayOf(existing.framebuffer), 0)
            framebufferPool.remove(name)
        }
        // Float targets (RGBA16F) keep intermediate values above 1 and finer steps between frames
        // of the chain; "original", "final" and "dated" always stay RGBA8.
        val floatTarget = floatTargetsSupported && name != "original" &&
            name != "final" && name != "dated"
        val texture = createTexture(
            width,
            height,
            if (floatTarget) GLES30.GL_RGBA16F else GLES30.GL_RGBA8,
            if (floatTarget) GLES30.GL_HALF_FLOAT else GLES30.GL_UNSIGNED_BYTE,
            null,
        )
        val framebuffers = IntArray(1)
        GLES30.glGenFramebuffers(1, framebuffers, 0)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[0])
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D,
            texture,
            0,
        )
        // An incomplete framebuffer throws IllegalStateException, and the new target is then not
        // added to the pool.
        check(GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER) == GLES30.GL_FRAMEBUFFER_COMPLETE) {
            "camera framebuffer unavailable"
        }
        return RenderTarget(texture, framebuffers[0], width, height).also {
            framebufferPool[name] = it
        }
    }

    /**
     * Separable box blur. Each pass draws stage 3 from the source into the "-h" target and then
     * into the "-v" target, and the next pass reads "-v". Stage 3 averages 2*radius+1 samples
     * spaced by uDirection, so radius 4 averages 9. Repeating the pass three times approaches a
     * Gaussian. With 0 passes the input is returned unchanged.
     */
    fun blurTarget(
        input: RenderTarget,
        radius: Int,
        prefix: String,
        passes: Int,
    ): RenderTarget {
        var source = input
        val horizontal = acquireTarget(input.width, input.height, "$prefix-h")
        val vertical = acquireTarget(input.width, input.height, "$prefix-v")
        repeat(passes) {
            runStage(3, source.texture, horizontal, uniforms = BlurDirectionUniform(this, radius, input, 0))
            runStage(3, horizontal.texture, vertical, uniforms = BlurDirectionUniform(this, radius, input, 1))
            source = vertical
        }
        return source
    }

    /**
     * Alternates between two full-size targets: if source is the current "ping" texture the result
     * is "pong", otherwise "ping". Starting from "colored", successive effects therefore write
     * ping, pong, ping, and none reads its own output.
     */
    fun pingPongTarget(source: RenderTarget): RenderTarget {
        val first = framebufferPool["ping"]
        val name = if (first != null && source.texture == first.texture) "pong" else "ping"
        return acquireTarget(width, height, name)
    }

    /**
     * Renders the date stamp again only when its text changed, or when the cached raster no longer
     * fits inside the frame. Text that stays null with no cached raster returns immediately. A
     * frame resize resets dateStamp, which forces a new render for non-null text.
     */
    fun updateDateStamp(adjustments: PhotoAdjustments) {
        val cached = datedStamp
        if (dateStamp == adjustments.dateStamp) {
            if (cached == null && adjustments.dateStamp == null) {
                return
            }
            // A cached stamp is reused while it still fits the frame.
            if (cached != null && adjustments.dateStamp != null &&
                cached.image.width <= width && cached.image.height <= height
            ) {
                return
            }
        }
        // SegmentTextRenderer gets the frame size and the text; a null result leaves dateTexture
        // at 0, and the callers then skip stage 11 because datedStamp is null.
        val stamp = SegmentTextRenderer.renderText(width, height, adjustments.dateStamp)
        dateStamp = adjustments.dateStamp
        datedStamp = stamp
        if (dateTexture != 0) {
            deleteTexture(dateTexture)
        }
        dateTexture = if (stamp == null) {
            0
        } else {
            // The raster's pixels are uploaded as RGBA8 at the raster's own size, which can be
            // smaller than the frame.
            createTexture(
                stamp.image.width,
                stamp.image.height,
                GLES30.GL_RGBA8,
                GLES30.GL_UNSIGNED_BYTE,
                ByteBuffer.wrap(stamp.image.pixels),
            )
        }
    }

    /**
     * Allocates a 2D texture with NEAREST filtering and edge clamping, records it in textureIds,
     * and uploads pixels as GL_RGBA with the given type. Null pixels allocate storage without
     * contents. The texture stays bound to the active unit afterwards.
     */
    fun createTexture(
        width: Int,
        height: Int,
        internalFormat: Int,
        type: Int,
        pixels: Buffer?,
    ): Int {
        val textureArray = IntArray(1)
        GLES30.glGenTextures(1, textureArray, 0)
        val texture = textureArray[0]
        textureIds.add(texture)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture)
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D,
            GLES30.GL_TEXTURE_MIN_FILTER,
            GLES30.GL_NEAREST,
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D,
            GLES30.GL_TEXTURE_MAG_FILTER,
            GLES30.GL_NEAREST,
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D,
            GLES30.GL_TEXTURE_WRAP_S,
            GLES30.GL_CLAMP_TO_EDGE,
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D,
            GLES30.GL_TEXTURE_WRAP_T,
            GLES30.GL_CLAMP_TO_EDGE,
        )
        GLES30.glTexImage2D(
            GLES30.GL_TEXTURE_2D,
            0,
            internalFormat,
            width,
            height,
            0,
            GLES30.GL_RGBA,
            type,
            pixels,
        )
        return texture
    }

    /**
     * Deletes the GL texture and removes its first matching entry, by value, from textureIds, so
     * close() does not delete it a second time.
     */
    fun deleteTexture(texture: Int) {
        GLES30.glDeleteTextures(1, intArrayOf(texture), 0)
        textureIds.remove(texture)
    }

    /**
     * Binds texture to the given unit and points the sampler uniform at that unit; the unit
     * numbers 0 to 7 used by runStage must stay distinct.
     */
    fun bindUnit(program: Int, name: String, texture: Int, unit: Int) {
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + unit)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture)
        GLES30.glUniform1i(uniformLocation(program, name), unit)
    }

    /**
     * These helpers look up locations in stageProgram but write to the current program, so
     * stageProgram must be in use when they are called.
     */
    fun uniformVec2(name: String, x: Float, y: Float) {
        GLES30.glUniform2f(uniformLocation(stageProgram, name), x, y)
    }

    /**
     * Uploads exactly one vec3 from the first three floats of values.
     */
    fun uniformVec3Array(name: String, values: FloatArray) {
        GLES30.glUniform3fv(uniformLocation(stageProgram, name), 1, values, 0)
    }

    /**
     * The value comes before the name here, unlike in the float and vec2 helpers.
     */
    fun uniformInt(value: Int, name: String) {
        GLES30.glUniform1i(uniformLocation(stageProgram, name), value)
    }

    fun uniformFloat(name: String, value: Float) {
        GLES30.glUniform1f(uniformLocation(stageProgram, name), value)
    }

    /**
     * Each location is looked up once per program and name and then served from uniformLocations.
     */
    fun uniformLocation(program: Int, name: String): Int =
        uniformLocations.getOrPut(program to name) {
            GLES30.glGetUniformLocation(program, name)
        }

    /**
     * Builds a 256x1 per-channel table by running an identity ramp through FilterRenderer. Texel i
     * starts as (i, i, i, 255), so after rendering its red, green and blue hold where input level
     * i lands on each channel. Stage 1 and basic() read the table with texelFetch at round(c*255).
     */
    fun createLutTexture(params: FilterParams): Int {
        val identity = ByteArray(256 * 4)
        for (index in 0 until 256) {
            identity[index * 4] = index.toByte()
            identity[index * 4 + 1] = index.toByte()
            identity[index * 4 + 2] = index.toByte()
            identity[index * 4 + 3] = (-1).toByte()
        }
        val filmRenderer = FilterRenderer()
        val curveImage = RgbaImage(
            identity,
            256,
            1,
        )
        // Only the tone values and curves are baked into the 256x1 table; color and texture effects are reset.
        val tableParams = FilterParams(
            params.exposure, params.contrast, params.highlights, params.shadows, params.temperature, params.tint,
            0f,
            0f,
            0f,
            SplitTone(),
            BloomSetting(),
            HalationSetting(0f, 0f, 31),
            GrainSetting(),
            VignetteSetting(),
            params.curves,
        )
        // The texture effects are switched off in the adjustments as well, so the rendered row
        // carries only tone and curve changes.
        val renderedCurve = filmRenderer.renderFiltered(
            input = curveImage,
            params = tableParams,
            adjustments = PhotoAdjustments(
                "table",
                texture = TextureAdjustments(
                    grain = 0f,
                    halation = 0f,
                    bloom = 0f,
                    vignette = 0f,
                ),
            ),
        )
        // The rendered 256x1 row is uploaded as RGBA8, matching the 0..255 index the shader uses.
        return createTexture(
            256,
            1,
            GLES30.GL_RGBA8,
            GLES30.GL_UNSIGNED_BYTE,
            ByteBuffer.wrap(renderedCurve.pixels),
        )
    }

    /**
     * Frees the pooled targets first (deleteTexture drops them from textureIds), then every other
     * recorded texture, both programs and the vertex array. It must run with the same context
     * current, and the renderer cannot draw again afterwards.
     */
    override fun close() {
        framebufferPool.values.forEach { target ->
            deleteTexture(target.texture)
            GLES30.glDeleteFramebuffers(1, intArrayOf(target.framebuffer), 0)
        }
        framebufferPool.clear()
        if (textureIds.isNotEmpty()) {
            GLES30.glDeleteTextures(
                textureIds.size,
                textureIds.toIntArray(),
                0,
            )
        }
        textureIds.clear()
        GLES30.glDeleteProgram(stageProgram)
        GLES30.glDeleteProgram(cameraProgram)
        GLES30.glDeleteVertexArrays(1, intArrayOf(vertexArray), 0)
    }
}
