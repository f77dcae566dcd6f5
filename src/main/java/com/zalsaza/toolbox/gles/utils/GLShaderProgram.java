/*
 * Wraps one GLES 2.0 program built from a vertex and a fragment source. build creates the program,
 * compiles both shaders through compileShader, attaches them and hands over to link. link deletes
 * the shader objects whether or not linking succeeds, and any failure leaves programId at 0. The
 * uniform setters look up the location by name on every call and act on whichever program is
 * current, so use comes before setting uniforms.
 */
package com.zalsaza.toolbox.gles.utils;

import android.opengl.GLES20;

import app.log3.Logger2;

public class GLShaderProgram {
    public static final String TAG = "\u149f";
    /**
     * Set true only when link succeeds.
     */
    public boolean linked = false;

    public int programId = 0;
    public int vertexShader = 0;
    public int fragmentShader = 0;

    /**
     * A missing uniform yields location -1, which getUniformLocation logs; GL ignores uniform
     * calls at -1.
     */
    public void setUniformMatrix3(String name, int count, boolean transpose, float[] value) {
        int loc = getUniformLocation(name);
        GLES20.glUniformMatrix3fv(loc, count, transpose, value, 0);
    }

    public void use() {
        if (programId != 0) {
            GLES20.glUseProgram(programId);
        }
    }

    /**
     * Each id is zeroed after deletion, so repeated calls do nothing more.
     */
    public void deleteResources() {
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
            vertexShader = 0;
        }

        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
            fragmentShader = 0;
        }

        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    /**
     * Requires both shaders to be attached already. The shader objects are deleted on success too,
     * because once attached they stay in use until the program is deleted. The info-log length is
     * read into the same one-element array.
     */
    public boolean link() {
        int linkStatus[] = new int[1];
        GLES20.glLinkProgram(programId);
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glGetProgramiv(programId, GLES20.GL_INFO_LOG_LENGTH, linkStatus, 0);
            Logger2.e(TAG, "Could not link program: " + (linkStatus[0] > 0 ? GLES20.glGetProgramInfoLog(programId) : ""));
            GLES20.glDeleteProgram(programId);
            programId = 0;
            if (vertexShader != 0) {
                GLES20.glDeleteShader(vertexShader);
                vertexShader = 0;
            }
            if (fragmentShader != 0) {
                GLES20.glDeleteShader(fragmentShader);
                fragmentShader = 0;
            }
            return false;
        } else {
            if (vertexShader != 0) {
                GLES20.glDeleteShader(vertexShader);
                vertexShader = 0;
            }
            if (fragmentShader != 0) {
                GLES20.glDeleteShader(fragmentShader);
                fragmentShader = 0;
            }
            linked = true;
            return true;
        }
    }

    public void setUniformMatrix4(String name, int count, boolean transpose, float[] value) {
        int loc = getUniformLocation(name);
        GLES20.glUniformMatrix4fv(loc, count, transpose, value, 0);
    }

    public int getUniformLocation(String name) {
        int loc = GLES20.glGetUniformLocation(programId, name);
        if (loc == -1) {
            Logger2.e(TAG, "Failed to locate:" + name);
        }
        return loc;
    }

    /**
     * Each failure path leaves programId at 0 so that use() becomes a no-op. The return value
     * reports create, compile and link failures.
     */
    public boolean build(String vsh, String fsh) {
        // glCreateProgram returns 0 on error, the same value as GL_FALSE.
        programId = GLES20.glCreateProgram();
        if (programId == GLES20.GL_FALSE) {
            Logger2.e(TAG, "Could not create program");
            deleteResources();
            return false;
        }

        if ((vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vsh)) == 0) {
            deleteResources();
            return false;
        }
        // A fragment failure also deletes the already compiled vertex shader through
        // deleteResources.
        if ((fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fsh)) == 0) {
            deleteResources();
            return false;
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);

        return link();
    }

    public void bindAttribLocation(String name, int loc) {
        GLES20.glBindAttribLocation(programId, loc, name);
    }

    /**
     * Returns the shader name. On failure it logs the compile log with the numeric stage type,
     * deletes the shader and returns 0.
     */
    public final int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        int[] compile = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compile, 0);
        if (compile[0] == GLES20.GL_FALSE) {
            Logger2.e(TAG, "Could not compile shader:" + type + "->" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        } else {
            return shader;
        }
    }

    public void setUniform1f(String name, float value) {
        int loc = getUniformLocation(name);
        GLES20.glUniform1f(loc, value);
    }

    public void setUniform1i(String name, int value) {
        int loc = getUniformLocation(name);
        GLES20.glUniform1i(loc, value);
    }

    /**
     * Clears the current program for the whole context, not only this one.
     */
    public void unbind() {
        GLES20.glUseProgram(0);
    }
}
