/*
 * Stores and draws one textured quad: it is translated to the mesh position, rotated about Z and
 * faded by a scale factor with premultiplied-alpha blending. Time, time period, image height and
 * the time level are only stored and returned here, and drawing reads none of them.
 */
package com.tallalix.liveweather;

import com.dutils.a.a_2;
import com.dutils.math.b_2;

import javax.microedition.khronos.opengles.GL10;

public class GLLightning extends GLMesh {
    private static final int TIME_PERIOD = 10000;

    protected float mTimePeriod;
    protected float mTime;
    protected float mImageHeight;

    b_2 mTimeLevel = new b_2();

    public GLLightning() {
        super();
        // Four vertices of three coordinates each, matching the four-vertex strip drawn in
        // onGlDraw.
        this.mVertexPositionBuf = a_2.a(4 * 3);
        // Two texture coordinates for each of the same four vertices.
        this.mVertexTexCoordBuf = a_2.a(4 * 2);

        mTimePeriod = TIME_PERIOD;
        mTime = 0;

        // Full opacity by default, so onGlDraw(gl) with scale 1 draws the quad opaque.
        mSrcAlpha = 1;
    }

    public float getImageHeight() {
        return mImageHeight;
    }

    public float getTime() {
        return mTime;
    }

    public float getTimePeriod() {
        return mTimePeriod;
    }

    public b_2 getTimeLevel() {
        return mTimeLevel;
    }


    @Override
    public void onGlDraw(GL10 gl) {
        onGlDraw(gl, 1.0f);
    }

    public void onGlDraw(GL10 gl, float scale) {

        gl.glMatrixMode(GL10.GL_MODELVIEW);

        // Pushing here and popping after the draw keeps this quad's translation and rotation out
        // of later meshes' modelview.
        gl.glPushMatrix();

        matTrans.setIdentity();
        matTrans.setTranslation(mPosition.e, mPosition.f, mPosition.g);

        // Model is translation times rotation, so the quad turns about its own origin before
        // moving to its position.
        matModel.set(matTrans);

        matRots.setIdentity();
        matRots.rotZ(mRotation.g);

        matModel.mul(matRots);

        gl.glMultMatrixf(matModel.asFloatBuffer());

        //draw vertex
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexPositionBuf);

        // Example: mSrcAlpha 1 and scale 0.5 gives 0.5 on all four channels, and because the
        // source blend factor is GL_ONE the colour dims along with alpha.
        mDestAlpha = mSrcAlpha * scale;
        //set the mesh transparent
        gl.glColor4f(mDestAlpha, mDestAlpha, mDestAlpha, mDestAlpha);

        //enable transparent
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // draw texture
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);

        // draw texture Coordinates array
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mVertexTexCoordBuf);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

        gl.glPopMatrix();
    }

    public void setImageHeight(float imageHeight) {
        mImageHeight = imageHeight;
    }
    public void setTime(float time) {
        mTime = time;
    }

    public void setTimeLevel(b_2 timeLevel) {
        mTimeLevel = timeLevel;
    }

    public void setTimePeriod(float timePeriod) {
        mTimePeriod = timePeriod;
    }
}
