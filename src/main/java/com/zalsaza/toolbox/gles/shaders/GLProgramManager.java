/*
 * Builds, caches and releases the GLSL program pairs used for textured drawing, keyed by
 * ProgramType. getProgram returns the cached GLShaderProgram for a type, or calls createProgram to
 * compile the vertex and fragment source chosen by the switch. Only when build succeeds does
 * createProgram pass the program to cacheProgram, which binds attribute names and stores it in the
 * shared programs map. A failed build is returned uncached with programId 0, so the next
 * getProgram tries again. release deletes the GL objects of every cached program and empties the
 * map, after which programs are rebuilt on demand.
 */
package com.zalsaza.toolbox.gles.shaders;

import com.zalsaza.toolbox.gles.utils.GLShaderProgram;

import java.util.HashMap;
import java.util.Map;

/**
 * Program Manager 负责管理并缓存当前支持的所有Shader Program
 * 后面如果有新的shader可以在这里添加并添加到ProgramType中
 */
public class GLProgramManager {

    /**
     * Each constant selects one shader pair in createProgram. The _EXT constants use their base
     * constant's fragment source, rewritten by GLShaders.toExternalOesShader to sample an external
     * OES texture.
     */
    public enum ProgramType {
        ORIGIN_TEXTURE_PROGRAM,
        ORIGIN_TEXTURE_EXT_PROGRAM,
        YUV_PROGRAM,
        NV12_PROGRAM,
        MVP_TEXTURE_PROGRAM,
        MVP_TEXTURE_EXT_PROGRAM,
        FADE_BLEND_PROGRAM,
        CLIP_TEXTURE_FRAGMENT_PROGRAM,
        CLIP_TEXTURE_FRAGMENT_EXT_PROGRAM,
    }

    /**
     * Cache of programs that built successfully; in this class, entries are added only by
     * cacheProgram and removed only all at once by release.
     */
    public HashMap<ProgramType, GLShaderProgram> programs = new HashMap<>();

    /**
     * A null type finds no entry in the HashMap and then throws a NullPointerException in the
     * switch of createProgram.
     */
    public GLShaderProgram getProgram(ProgramType type) {
        GLShaderProgram program = programs.get(type);
        if (program == null) {
            program = createProgram(type);
        }
        return program;
    }

    /**
     * Always compiles a new GLShaderProgram, even when one is already cached for the type; callers
     * that want reuse go through getProgram. A successful call replaces any existing map entry.
     */
    public final GLShaderProgram createProgram(ProgramType type) {
        GLShaderProgram program = new GLShaderProgram();
        switch (type) {
            case ORIGIN_TEXTURE_PROGRAM:
                if (program.build("precision mediump float;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nuniform mat4 uTextureMatrix;\nvoid main() {\n   gl_Position = uModelViewProjMatrix * aPosition;\n   vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}\n",
                        "precision mediump float;\nvarying mediump vec2 vTextureCoordinate;\nuniform sampler2D uInputImageTexture;\nvoid main() {\n   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n   gl_FragColor = textureColor;\n}\n")) {
                    cacheProgram(program, type);
                }
                break;
            case ORIGIN_TEXTURE_EXT_PROGRAM:
                if (program.build("precision mediump float;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nuniform mat4 uTextureMatrix;\nvoid main() {\n   gl_Position = uModelViewProjMatrix * aPosition;\n   vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}\n",
                        GLShaders.toExternalOesShader("precision mediump float;\nvarying mediump vec2 vTextureCoordinate;\nuniform sampler2D uInputImageTexture;\nvoid main() {\n   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n   gl_FragColor = textureColor;\n}\n"))) {
                    cacheProgram(program, type);
                }
                break;
            // Planar YUV: Y, U and V come from three single-channel textures read through .r. When
            // uIsFullRange is not 1, Y is lowered by 0.0625, so a sample of 0.5 becomes 0.4375. U
            // and V are centred by subtracting 0.5, then uColorConversionMatrix maps the vector to
            // RGB with alpha 1.
            case YUV_PROGRAM:
                if (program.build("precision mediump float;\nprecision mediump int;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nvoid main() {\n   gl_Position = uModelViewProjMatrix * aPosition;\n   vTextureCoordinate = aTextureCoordinate;\n}\n",
                        "precision mediump float;\nprecision mediump int;\nvarying vec2 vTextureCoordinate;\nuniform sampler2D uInputTextureY;\nuniform sampler2D uInputTextureU;\nuniform sampler2D uInputTextureV;\nuniform int uIsFullRange;\nuniform mat3 uColorConversionMatrix; \nvoid main(void) {\n   vec3 rgb, yuv;\n   if (uIsFullRange == 1) {\n       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r;\n   } else {\n       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r - 0.0625;\n   }\n   yuv.y = texture2D(uInputTextureU, vTextureCoordinate).r - 0.5;\n   yuv.z = texture2D(uInputTextureV, vTextureCoordinate).r - 0.5;\n   rgb = uColorConversionMatrix * yuv;\n   gl_FragColor = vec4(rgb, 1.0);\n}\n")) {
                    cacheProgram(program, type);
                }
                break;
            // Same as YUV_PROGRAM except that U and V come from the .r and .a channels of one
            // texture. The output also writes the converted third component to red and the first
            // component to blue.
            case NV12_PROGRAM:
                if (program.build("precision mediump float;\nprecision mediump int;\nattribute vec4 aPosition;\nattribute vec2 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nvoid main() {\n   gl_Position = uModelViewProjMatrix * aPosition;\n   vTextureCoordinate = aTextureCoordinate;\n}\n",
                        "precision mediump float;   \nprecision mediump int;     \nvarying vec2 vTextureCoordinate;   \nuniform sampler2D uInputTextureY;  \nuniform sampler2D uInputTextureUV; \nuniform int uIsFullRange;\nuniform mat3 uColorConversionMatrix; \nvoid main(void) {\n   vec3 rgb, yuv; \n   if (uIsFullRange == 1) {\n       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r;\n   } else {\n       yuv.x = texture2D(uInputTextureY, vTextureCoordinate).r - 0.0625;\n   }\n   yuv.yz = texture2D(uInputTextureUV, vTextureCoordinate).ra - vec2(0.5, 0.5); \n   rgb = uColorConversionMatrix * yuv;\n   gl_FragColor = vec4(rgb.z, rgb.y, rgb.x, 1.0);  \n}\n")) {
                    cacheProgram(program, type);
                }
                break;
            // Uses the same shader text as ORIGIN_TEXTURE_PROGRAM apart from whitespace, but it is
            // cached under its own key, so it gets a separate GL program.
            case MVP_TEXTURE_PROGRAM:
                if (program.build("precision mediump float;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nuniform mat4 uTextureMatrix;\nvoid main() {\n    gl_Position = uModelViewProjMatrix * aPosition;\n    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}",
                        "precision mediump float;\nvarying mediump vec2 vTextureCoordinate;\nuniform sampler2D uInputImageTexture;\nvoid main() {\n   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n   gl_FragColor = textureColor;\n}\n")) {
                    cacheProgram(program, type);
                }
                break;
            case MVP_TEXTURE_EXT_PROGRAM:
                if (program.build("precision mediump float;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nuniform mat4 uTextureMatrix;\nvoid main() {\n    gl_Position = uModelViewProjMatrix * aPosition;\n    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}",
                        GLShaders.toExternalOesShader("precision mediump float;\nvarying mediump vec2 vTextureCoordinate;\nuniform sampler2D uInputImageTexture;\nvoid main() {\n   vec4 textureColor = texture2D(uInputImageTexture, vTextureCoordinate);\n   gl_FragColor = textureColor;\n}\n"))) {
                    cacheProgram(program, type);
                }
                break;
            // The vertex stage passes aPosition through without a model-view-projection matrix.
            // The fragment stage mixes the two textures by uTweenFactor: 0 gives the first
            // texture, 1 gives the second, and 0.25 gives 75% of the first plus 25% of the second.
            case FADE_BLEND_PROGRAM:
                if (program.build("attribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uTextureMatrix;\nvoid main() {\n   gl_Position = aPosition;\n   vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}\n",
                        "precision mediump float; \nvarying mediump vec2 vTextureCoordinate; \nuniform float uTweenFactor; \nuniform sampler2D uInputImageTexture; \nuniform sampler2D uInputImageTexture2; \nvoid main() {\n   gl_FragColor = mix(texture2D(uInputImageTexture, vTextureCoordinate), texture2D(uInputImageTexture2, vTextureCoordinate), uTweenFactor);\n}\n")) {
                    cacheProgram(program, type);
                }
                break;
            // Maps the 0..1 interpolated coordinate into the rectangle set by the four clip
            // uniforms. With uClipLeft 0.25 and uClipRight 0.75, x = 0 samples 0.25 and x = 0.5
            // samples 0.25 + 0.5 * 0.5 = 0.5. This fragment stage uses highp floats.
            case CLIP_TEXTURE_FRAGMENT_PROGRAM:
                if (program.build("precision mediump float;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nuniform mat4 uTextureMatrix;\nvoid main() {\n    gl_Position = uModelViewProjMatrix * aPosition;\n    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}",
                        "precision highp float;\n\nvarying vec2 vTextureCoordinate;\n\nuniform sampler2D uInputImageTexture;\n\nuniform float uClipBottom;\nuniform float uClipTop;\nuniform float uClipLeft;\nuniform float uClipRight;\n\n\nvoid main(void)\n{\n    vec2 pos = vec2(uClipLeft + vTextureCoordinate.x * (uClipRight - uClipLeft), uClipBottom + vTextureCoordinate.y * (uClipTop - uClipBottom));\n    gl_FragColor = vec4(texture2D(uInputImageTexture, pos));\n}\n")) {
                    cacheProgram(program, type);
                }
                break;
            case CLIP_TEXTURE_FRAGMENT_EXT_PROGRAM:
                if (program.build("precision mediump float;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTextureCoordinate;\nuniform mat4 uModelViewProjMatrix;\nuniform mat4 uTextureMatrix;\nvoid main() {\n    gl_Position = uModelViewProjMatrix * aPosition;\n    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n}",
                        GLShaders.toExternalOesShader("precision highp float;\n\nvarying vec2 vTextureCoordinate;\n\nuniform sampler2D uInputImageTexture;\n\nuniform float uClipBottom;\nuniform float uClipTop;\nuniform float uClipLeft;\nuniform float uClipRight;\n\n\nvoid main(void)\n{\n    vec2 pos = vec2(uClipLeft + vTextureCoordinate.x * (uClipRight - uClipLeft), uClipBottom + vTextureCoordinate.y * (uClipTop - uClipBottom));\n    gl_FragColor = vec4(texture2D(uInputImageTexture, pos));\n}\n"))) {
                    cacheProgram(program, type);
                }
                break;
            // Every current ProgramType has a case; a type without one would return an unbuilt,
            // uncached program with programId 0.
            default:
                break;
        }
        return program;
    }

    /**
     * Issues GL delete calls, so the context that built the programs must be current on the
     * calling thread.
     */
    public void release() {
        for (Map.Entry<ProgramType, GLShaderProgram> entry : programs.entrySet()) {
            entry.getValue().deleteResources();
        }
        programs.clear();
    }

    /**
     * Binds aPosition and aTextureCoordinate on the program to the indices from
     * GLShaders.AttributeType (0 and 1). It then stores the program under the type, replacing any
     * earlier entry.
     */
    public final void cacheProgram(GLShaderProgram program, ProgramType type) {
        program.bindAttribLocation("aPosition",
                GLShaders.AttributeType.ATTRIBUTE_POSITION.getValue());
        program.bindAttribLocation("aTextureCoordinate",
                GLShaders.AttributeType.ATTRIBUTE_TEXTURECOORDINATE.getValue());
        programs.put(type, program);
    }

}
