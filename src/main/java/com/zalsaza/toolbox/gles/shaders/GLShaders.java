/*
 * Holds shared shader helpers: a rewrite of fragment sources for external OES textures, and the
 * fixed vertex attribute indices.
 */
package com.zalsaza.toolbox.gles.shaders;

public class GLShaders {

    /**
     * Replaces only the exact declaration text; any other sampler declaration keeps sampler2D but
     * still gets the extension header.
     */
    public static String toExternalOesShader(String fragment_shader) {
        String header = "#extension GL_OES_EGL_image_external : require\n";
        return header + new String(fragment_shader).replace("uniform sampler2D uInputImageTexture;",
                "uniform samplerExternalOES uInputImageTexture;");
    }

    public enum AttributeType {
        ATTRIBUTE_POSITION(0),
        ATTRIBUTE_TEXTURECOORDINATE(1);

        private final int value;

        private AttributeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
