/*
 * Draws one textured quad as a four-vertex triangle strip at the mesh position, with its rotation
 * applied and faded by an alpha factor, saving and restoring the modelview matrix around the draw.
 */
package com.tallalix.liveweather;

import com.dutils.a.a_2;

import javax.microedition.khronos.opengles.GL10;

public class GLSnowIce extends GLMesh {
	public float mAngleSpeedX;

	public GLSnowIce() {

		mVertexPositionBuf = a_2
				.a(4 * 3);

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

		matTrans.setIdentity();
		matTrans.setTranslation(mPosition.e, mPosition.f, mPosition.g);

		matModel.set(matTrans);
		matModel.mul(matRots);
		gl.glMultMatrixf(matModel.asFloatBuffer());

		// Set the vertex pointers for drawing the triangles
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexPositionBuf);

		// The same factor goes into colour and alpha, which suits the GL_ONE source blend of a
		// premultiplied texture: for example, mAlpha 0.5 halves the quad's contribution.
		mDestAlpha = (mSrcAlpha) * mAlpha;
		gl.glColor4f(mDestAlpha, mDestAlpha, mDestAlpha, mDestAlpha);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mVertexTexCoordBuf);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glPopMatrix();

	}
}
