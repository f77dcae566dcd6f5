/*
 * Draws a transition between two textures by building a shader program from a JSON description and
 * drawing a full-screen quad. parseTransition reads the parameter types, default values, GLSL body
 * and name. It then loads any sampler2D images as textures, links a program that wraps the body
 * between a fixed header and main, and caches a uniform location for each default parameter. Each
 * render call binds the from texture to unit 0 and the to texture to unit 1, sets progress,
 * re-sends every default parameter and draws four vertices. All calls need a current GL context,
 * and release undoes parseTransition's state so it can run again.
 */
package com.zalsaza.gpuimagefilter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsaza.toolbox.gles.utils.BitmapTexture;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GLTransitionRender {

	/**
	 * The transition body must define vec4 transition(vec2); otherwise fragment compilation fails
	 * and createProgram returns 0.
	 */
	public static String FRAGMENT_MAIN_SHADER = "void main() {\n" +
			"  gl_FragColor = transition(vTextureCoord);\n" +
			"}\n";
	/**
	 * The v coordinate is flipped here and flipped back in getFromColor/getToColor, so for example
	 * v=0.25 becomes 0.75 and is sampled at 0.25 again.
	 */
	public static String VERTEX_SHADER = "attribute vec4 aPosition; \n" +
			"attribute vec4 aTextureCoord; \n" +
			"varying vec2 vTextureCoord; \n" +
			"void main() \n" +
			"{ \n" +
			"  gl_Position = aPosition; \n" +
			"  vec2 uv = aTextureCoord.xy;\n" +
			"  vTextureCoord = vec2(uv.x, 1.0 - uv.y);\n" +
			"}";
	/**
	 * Prepended to every transition body; render sets only from, to and progress among these
	 * uniforms.
	 */
	public static String FRAGMENT_HEADER_SHADER =
			"precision lowp float; \n" +
					"varying vec2 vTextureCoord;\n" +
					"uniform sampler2D from;\n" +
					"uniform sampler2D to;\n" +
					"uniform float progress;\n" +
					"uniform float ratio;\n" +
					"uniform float _fromR;\n" +
					"uniform float _toR;\n" +
					"\n" +
					"vec4 getFromColor(vec2 uv) {\n" +
					"  return texture2D(from, vec2(uv.x, 1.0 - uv.y));\n" +
					"}\n" +
					"\n" +
					"vec4 getToColor(vec2 uv) {\n" +
					"  return texture2D(to, vec2(uv.x, 1.0 - uv.y));\n" +
					"}\n" +
					"\n" +
					"\n" +
					"\n";

	/**
	 * Returns the shader handle, or 0 after deleting the shader when compilation fails; the info
	 * log is not read.
	 */
	public static int compileShader(int type, String source) {

		int shader = GLES20.glCreateShader(type);

		// Compile the shader.
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);

		// Get the compilation status.
		final int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

		// If the compilation failed, delete the shader.
		if (compileStatus[0] == 0) {
			GLES20.glDeleteShader(shader);
			shader = 0;
		}
		return shader;
	}

	/**
	 * Returns a linked program handle or 0; a failed fragment compile also frees the already
	 * compiled vertex shader.
	 */
	public static int createProgram(String vertexShader, String fragmentShader) {

		int vertexProgram = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
		if (vertexProgram == 0) {
			return 0;
		}

		int fragmentProgram = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
		if (fragmentProgram == 0) {
			GLES20.glDeleteShader(vertexProgram);
			return 0;
		}

		int program = GLES20.glCreateProgram();
		if (program == 0) {
			Logger2.info("GLTransitionRender", "Could not create program");
		}
		GLES20.glAttachShader(program, vertexProgram);
		GLES20.glAttachShader(program, fragmentProgram);
		GLES20.glLinkProgram(program);

		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		if (linkStatus[0] != GLES20.GL_TRUE) {
			Logger2.info("GLTransitionRender", "Could not link program: ");
			Logger2.info("GLTransitionRender", GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			program = 0;
		}

		// Shaders still attached to a program are only flagged by glDeleteShader and are freed
		// with the program.
		GLES20.glDeleteShader(vertexProgram);
		GLES20.glDeleteShader(fragmentProgram);

		return program;
	}

	public final String getTransitionName() {
		return transitionName;
	}

	/**
	 * Called every frame from render after glUseProgram, since uniform values apply to the program
	 * in use.
	 */
	public final void applyDefaultParams() {
		if (defaultParams == null) {
			return;
		}
		final Set<Map.Entry<String, JsonElement>> entries = defaultParams.entrySet();
		for (Map.Entry<String, JsonElement> entry : entries) {
			setUniform(entry.getKey());
		}
	}

	/**
	 * Parses a transition description with "paramsTypes", "defaultParams", "glsl" and "name",
	 * then loads the sampler textures, builds the program and caches the uniform locations.
	 */
	public void parseTransition(String jsonString) {
		// Parses only once: a non-null paramTypes from an earlier success makes later calls just
		// log, until release clears it.
		if (paramTypes == null && jsonString != null && !jsonString.isEmpty()) {
			try {
				final JsonParser jsonParser = new JsonParser();
				final JsonObject jsonObject = jsonParser.parse(jsonString).getAsJsonObject();
				paramTypes = jsonObject.getAsJsonObject("paramsTypes");
				defaultParams = jsonObject.getAsJsonObject("defaultParams");
				glslSource = jsonObject.get("glsl").getAsString();
				transitionName = jsonObject.get("name").getAsString();
			} catch (RuntimeException e) {
				e.printStackTrace();
				paramTypes = null;
			}
			// Each default needs a declared type: for example three types against two defaults
			// aborts before any GL work.
			if (paramTypes == null || defaultParams == null || paramTypes.size() != defaultParams.size()) {
				Logger2.info("SwitchSource", "GLTransitionRender parseTransitionJSON error! ");
				return;
			}

			// The program must exist before cacheUniformLocations, which queries it; the textures
			// only need parsed paramTypes and defaultParams.
			loadSamplerTextures();
			initProgram(glslSource);
			cacheUniformLocations();
		} else {
			Logger2.info("SwitchSource", "GLTransitionRender parseTransitionJSON error jsonString " + jsonString);
		}
	}

	/**
	 * Resets the parsed state and texture bookkeeping so parseTransition accepts a new
	 * description.
	 */
	public void release() {
		GLES20.glDeleteProgram(program);
		defaultParams = null;
		paramTypes = null;
		glslSource = "";
		if (textureIds != null) {
			for (Integer textureId : textureIds.values()) {
				GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
			}
			textureIds.clear();
		}
		textureIds = null;

		if (textureUnits != null) {
			textureUnits.clear();
		}
		textureUnits = null;
		textureCount = 0;
	}


	/**
	 * Uploads one default value according to its declared type, ignoring unknown types and array
	 * types whose default is not an array. paramTypes, defaultParams and uniformLocations are
	 * dereferenced without checks, so a parsed transition is required.
	 */
	public final void setUniform(String key) {
		if (key == null || paramTypes.get(key) == null) {
			return;
		}
		final String paramType = paramTypes.get(key).getAsString();

		if (paramType.equals("vec4")) {
			if (defaultParams.get(key).isJsonArray()) {
				JsonArray jsonArray = defaultParams.get(key).getAsJsonArray();
				// Reads exactly four array elements; a shorter array throws.
				GLES20.glUniform4f(uniformLocations.get(key), jsonArray.get(0).getAsFloat(), jsonArray.get(1).getAsFloat(),
						jsonArray.get(2).getAsFloat(), jsonArray.get(3).getAsFloat());
			}
		} else if (paramType.equals("float")) {
			float v = defaultParams.get(key).getAsFloat();
			GLES20.glUniform1f(uniformLocations.get(key), v);
		} else if (paramType.equals("int")) {
			int v = defaultParams.get(key).getAsInt();
			GLES20.glUniform1i(uniformLocations.get(key), v);
		} else if (paramType.equals("ivec2")) {
			if (defaultParams.get(key).isJsonArray()) {
				JsonArray jsonArray = defaultParams.get(key).getAsJsonArray();
				GLES20.glUniform2i(uniformLocations.get(key), jsonArray.get(0).getAsInt(), jsonArray.get(1).getAsInt());
			}
		} else if (paramType.equals("vec2")) {
			if (defaultParams.get(key).isJsonArray()) {
				JsonArray jsonArray = defaultParams.get(key).getAsJsonArray();
				GLES20.glUniform2f(uniformLocations.get(key), jsonArray.get(0).getAsFloat(), jsonArray.get(1).getAsFloat());
			}
		} else if (paramType.equals("vec3")) {
			if (defaultParams.get(key).isJsonArray()) {
				JsonArray jsonArray = defaultParams.get(key).getAsJsonArray();
				GLES20.glUniform3f(uniformLocations.get(key), jsonArray.get(0).getAsFloat(), jsonArray.get(1).getAsFloat(),
						jsonArray.get(2).getAsFloat());
			}
		} else if (paramType.equals("bool")) {
			// Boolean uniforms are set as integers, 1 for true and 0 for false.
			boolean v = defaultParams.get(key).getAsBoolean();
			GLES20.glUniform1i(uniformLocations.get(key), v ? 1 : 0);
		} else if (paramType.equals("sampler2D")) {
			if (textureIds == null || textureUnits == null) {
				Logger2.info("SwitchSource", "GLTransitionRender mapUniform sampler2D error! ");
				return;
			}

			// Sampler units start at 1 and are shifted by one more, so the first sampler (unit
			// value 1) uses GL_TEXTURE2 and uniform value 2, leaving units 0 and 1 for from and
			// to.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + textureUnits.get(key));
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(key));
			GLES20.glUniform1i(uniformLocations.get(key), textureUnits.get(key) + 1);
		}

	}

	/**
	 * Maps each default parameter name to its uniform location; GL ignores uniform calls on -1 for
	 * names the shader lacks.
	 */
	public HashMap<String, Integer> uniformLocations = null;

	/**
	 * Draws one frame into the currently bound framebuffer, using a viewport of screenWidth by
	 * screenHeight.
	 */
	public void render(int fromTextureId, int toTextureId, float progress, int screenWidth, int screenHeight) {
		GlTrace.trace("render start");
		GLES20.glViewport(0, 0, screenWidth, screenHeight);
		// Clear backgroundColor to (r,g,b,a)
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Draw rect
		GLES20.glUseProgram(program);

		// Two floats per vertex from shared buffers; the four-vertex strip below needs at least
		// four pairs in each.
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, GLBufferUtils.POSITION_BUFFER);
		GLES20.glEnableVertexAttribArray(positionLocation);
		GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, GLBufferUtils.TEX_COORD_BUFFER);
		GLES20.glEnableVertexAttribArray(texCoordLocation);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTextureId);
		GLES20.glUniform1i(fromLocation, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTextureId);
		GLES20.glUniform1i(toLocation, 1);

		GLES20.glUniform1f(progressLocation, progress);

		// Runs after the from and to bindings, so sampler parameters take units 2 and up and leave
		// units 0 and 1 unchanged.
		applyDefaultParams();
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
		// Unbind texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GlTrace.trace("render end");
	}

	/**
	 * Keys come from defaultParams, so every parameter setUniform may upload has an entry.
	 */
	public final void cacheUniformLocations() {
		if (defaultParams == null || paramTypes == null) {
			return;
		}
		uniformLocations = new HashMap<String, Integer>();
		final int programId = program;
		final Set<Map.Entry<String, JsonElement>> entries = defaultParams.entrySet();
		for (Map.Entry entry : entries) {
			final String type = (String) entry.getKey();
			final Integer uniformLoc = GLES20.glGetUniformLocation(programId, type);
			uniformLocations.put(type, uniformLoc);
		}
	}

	/**
	 * render reads the locations stored here, and they stay tied to this program until the next
	 * call.
	 */
	public void initProgram(String glsl) {
		program = createProgram(VERTEX_SHADER, buildFragmentSource(glsl));
		positionLocation = GLES20.glGetAttribLocation(program, "aPosition");

		texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");

		progressLocation = GLES20.glGetUniformLocation(program, "progress");

		fromLocation = GLES20.glGetUniformLocation(program, "from");
		toLocation = GLES20.glGetUniformLocation(program, "to");
	}

	//加载需要的纹理id，，
	public final void loadSamplerTextures() {
		try {
			final Set<Map.Entry<String, JsonElement>> entries = paramTypes.entrySet();
			for (Map.Entry<String, JsonElement> entry : entries) {
				if (entry.getValue().getAsString().equals("sampler2D")) {
					if (textureIds == null) {
						textureIds = new LinkedHashMap<String, Integer>();
					}
					if (textureUnits == null) {
						textureUnits = new LinkedHashMap<String, Integer>();
					}

					//加载指定的texture id

					final String path = defaultParams.get(entry.getKey()).getAsString();
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					BitmapTexture bitmapTexture = new BitmapTexture(bitmap, false);
					int textureId = bitmapTexture.getTextureId();
					// The bitmap is recycled only when decoding succeeded and it is not already
					// recycled.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					textureIds.put(entry.getKey(), textureId);
					// The pre-increment numbers units from 1, so the second sampler gets 2; only
					// release resets the counter.
					textureUnits.put(entry.getKey(), ++textureCount);
				}
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	public LinkedHashMap<String, Integer> textureIds = null;
	public LinkedHashMap<String, Integer> textureUnits = null;
	/**
	 * Running count of sampler textures, used to number their texture units.
	 */
	public Integer textureCount = 0;
	public String transitionName = "";
	public JsonObject defaultParams = null;
	public JsonObject paramTypes = null;
	public String glslSource = "";
	public int positionLocation = -1;
	public int texCoordLocation = -1;
	public int progressLocation = -1;
	public int fromLocation = -1;
	public int toLocation = -1;
	/**
	 * Zero until initProgram links a program, and also zero when linking fails.
	 */
	public int program = 0;


	/**
	 * The order header, body, main is required: main calls transition, which must already be
	 * declared.
	 */
	public static String buildFragmentSource(String glsl) {
		StringBuilder shaderString = new StringBuilder();
		shaderString.append(FRAGMENT_HEADER_SHADER);
		shaderString.append(glsl);
		shaderString.append(FRAGMENT_MAIN_SHADER);
		return shaderString.toString();
	}
}
