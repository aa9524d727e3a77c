package com.tallalix.liveweather;

import com.dutils.a.a_2;

import javax.microedition.khronos.opengles.GL10;

public class GLSnowBottomShake extends GLMesh {
	private final static float DROP_SHOW_PERIOD = 0.0f; // Show time period
	private final static float DROP_VANISH_PERIOD = 0.0f; // Vanishing time
	private final static float DROP_ALL_PERIOD = DROP_SHOW_PERIOD
			+ DROP_VANISH_PERIOD; // Life time

	/**
	 * Sized for one quad: 4 vertices × 3 coordinates gives 12 position floats, and 4 × 2 gives 8
	 * texture floats. These match the pointer sizes and the draw count of 4.
	 */
	public GLSnowBottomShake() {
		// Vertex position
		mVertexPositionBuf = a_2
				.a(4 * 3);

		// Texture coordinates
		mVertexTexCoordBuf = a_2
				.a(8);

		mSrcAlpha = 1.0f;
	}

	@Override
	public void onGlDraw(GL10 gl) {
		onGlDraw(gl, 1.0f);
	}

	public void onGlDraw(GL10 gl, float mAlpha) {
		// Set the correct matrix mode
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();

		// Translate to mPosition.e,mPosition.f,mPosition.g
		matTrans.setIdentity();
		matTrans.setTranslation(mPosition.e, mPosition.f, mPosition.g);

		matModel.set(matTrans);
		gl.glMultMatrixf(matModel.asFloatBuffer());

		// Set the vertex pointers for drawing the triangles
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexPositionBuf);

		// Color change with transparency
		mDestAlpha = (mSrcAlpha) * mAlpha;
		// All four channels are set to alpha, so the colour is premultiplied. For example,
		// mSrcAlpha 1.0 and mAlpha 0.5 give (0.5, 0.5, 0.5, 0.5), which the GL_ONE source factor
		// expects.
		gl.glColor4f(mDestAlpha, mDestAlpha, mDestAlpha, mDestAlpha);

		// Enable blending and bind the texture
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mVertexTexCoordBuf);

		// Draw
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// Restore the previous matrix
		gl.glPopMatrix();
	}
}
