/*
 * Holds three GL objects that its methods share: a linked program, a framebuffer and the texture
 * attached to that framebuffer. Each is kept as an id, and 0 means none. initialize builds the
 * program and updateSurfaceSize builds the target. drawFrame uses them only when both ids are
 * non-zero. release and deleteTarget free them and reset the ids, so these calls can repeat. Every
 * method issues GLES20 calls, so it must run on the thread that holds the GL context.
 */
package com.selvinia.gdnx.ui.live.gles;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Processes each camera frame on the streaming GL thread: the frame texture is drawn into an
 * off-screen texture of the surface's size, which then replaces the camera texture. It follows
 * the surface: initialize on create, updateSurfaceSize on change, release on destroy.
 */
public class FrameProcessor {

    /**
     * Passes clip-space positions through unchanged and hands the texture coordinate on to the
     * fragment stage.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";

    /**
     * Copies each sampled texel unchanged, so the output is a plain copy of the input texture.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    /**
     * Four vertices of four floats each: x and y in clip space, then s and t. In strip order they
     * cover the whole viewport, and (-1,-1) maps to texture (0,0).
     */
    private static final float[] VERTICES = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    /**
     * A direct buffer in native byte order of 16 floats times 4 bytes, or 64 bytes, because GLES20
     * reads client-side vertex arrays from native memory.
     */
    private final FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    private int program;
    private int framebuffer;
    private int outputTexture;
    private int width;
    private int height;

    public FrameProcessor() {
        vertexBuffer.put(VERTICES).position(0);
    }

    public void initialize(Context context) {
        // Frees any earlier program and target first, so a second initialize does not leak them.
        // Because the target is gone too, updateSurfaceSize must run again before drawFrame does
        // more than pass the camera texture through.
        release();
        program = buildProgram();
    }

    /**
     * Builds the off-screen texture again at the new size.
     */
    public void updateSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The old framebuffer and texture are deleted first, so a size change never leaves two
        // targets alive.
        deleteTarget();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        outputTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        // A null data pointer allocates width*height RGBA storage without filling it, and each
        // draw overwrites it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp-to-edge with linear filtering and no mipmaps lets a non-power-of-two size such as
        // 720x1280 be sampled under OpenGL ES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        framebuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTexture, 0);
        // Unbinding here sends later drawing back to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Returns the processed texture, or the camera texture itself while there is no program or
     * target yet.
     */
    public int drawFrame(int texId, int texWidth, int texHeight) {
        // Program 0 means that linking failed or initialize has not run. Framebuffer 0 means that
        // no size has been given yet.
        if (program == 0 || framebuffer == 0) {
            return texId;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // The viewport covers the whole target at the size last given to updateSurfaceSize.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        vertexBuffer.position(0);
        // The stride of 16 bytes is one four-float vertex. Positions start at float 0 and texture
        // coordinates at float 2. aPosition is a vec4, so GL fills in z=0 and w=1.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        vertexBuffer.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        // Four strip vertices make two triangles that fill the whole target.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        // Binding 0 again leaves the texture and framebuffer state as the caller had it, so the
        // caller's next draws reach the screen.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture;
    }

    public void release() {
        // Each id is deleted only when non-zero and then reset to 0, so further calls do nothing.
        deleteTarget();
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private void deleteTarget() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        if (outputTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            outputTexture = 0;
        }
    }

    private static int buildProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting after linking only flags the shaders, and GL frees them together with the
        // program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link returns 0, and drawFrame then hands back the camera texture unchanged.
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
