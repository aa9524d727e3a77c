package com.tallalix.widget.moodalbum.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetHostView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.widget.moodalbum.IWidgetLauncher;
import com.tallalix.widget.moodalbum.R;
import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;
import com.tallalix.widget.moodalbum.camera.BitmapUtils;
import com.tallalix.widget.moodalbum.camera.CameraManager;
import com.tallalix.widget.moodalbum.camera.LocationManager;
import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.camera.Util;
import com.tallalix.widget.moodalbum.datechange.ChangeDate;
import com.tallalix.widget.moodalbum.util.FileUtils;
import com.tallalix.widget.moodalbum.util.UiUtils;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineComposition;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineContainer;
import com.tallalix.widget.moodalbum.view.timeline.DpTimelineInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own click and touch listener for the buttons and the preview, receives launcher
 * commands through IWidgetLauncher, location updates from LocationManager and focus changes from
 * the edit dialog. Views are looked up in onFinishInflate, while cameras, receivers and listeners
 * are set up in onAttachedToWindow and released in onDetachedFromWindow.
 */
public class CameraPreviewFrame extends FrameLayout implements
        View.OnClickListener, View.OnTouchListener, IWidgetLauncher,
        LocationManager.Listener, CustomDialog.DialogWindowFocusChangedListener {

    /**
     * Compile-time switches held as final constants, so their values are fixed when the class is
     * built.
     */
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_EDIT = false;
    private static final boolean DP_EN_SLIDE_SHOW = false;
    private static final boolean DP_EN_SWITCH_CAMERA = true;
    private static final boolean DP_EN_JPEG_ROTATION = true;

    private static final String TAG = "CameraPreviewFrame";
    /**
     * Capture reads this camera parameter and fetches a location only when it equals
     * PIXEL_FORMAT_JPEG, compared without regard to case.
     */
    private static final String KEY_PICTURE_FORMAT = "picture-format";
    private static final String PIXEL_FORMAT_JPEG = "jpeg";

    public static final float SCALE = 0.79f;
    private static final float TAKE_PHOTE_START_APHA = 0.2f;
    private static final float OPAQUE = 1.0f;
    private static final float CLOSE_BTN_TRANS = 0.6f;
    /**
     * Both picture composers make the photo this factor of the preview foreground's size, rounded:
     * a foreground 500 px wide gives Math.round(519.6) = 520 px.
     */
    private static final float PICTURE_SCALE = 1.0392f;
    private static final float PICTURE_SCALE_HEIGHT = 1.0f;
    /**
     * onCommand sets mStart on this command, and the next qualifying RESUME consumes it and calls
     * onShow(true) instead of onShow(false).
     */
    private static final int COMMAND_LAUNCHER_START = 100;
    /**
     * mEditStep holds STEP_IDLE while the dialog offers Edit and Delete, and STEP_EDIT while the
     * mood text is being typed and the buttons read Save and Cancel.
     */
    private static final int STEP_IDLE = 0;
    private static final int STEP_EDIT = 1;
    private static final int STEP_DELETE = 2;

    /**
     * Message codes posted to mHandler and dispatched in MessageHandler; FILE_ADD_MSG is accepted
     * but changes nothing.
     */
    public static final int STORE_SUS_MSG = 1;
    public static final int SET_TIMELINE_ADAPTER = 2;
    public static final int ADD_SYNC_MSG = 3;
    public static final int FILE_ADD_MSG = 4;
    public static final int FILE_DEL_MSG = 5;
    public static final int FILE_DEL_REFLESH_MSG = 6;
    public static final int FILE_MOVE_FROM_MSG = 7;
    public static final int STORE_IMAGE_MSG = 8;
    /**
     * Milliseconds a timeline reload waits after a delete; each further delete restarts the wait,
     * so a burst of deletions ends in one reload.
     */
    public static final int FILE_DEL_REFLESH_DELAY = 1000;
    /**
     * Milliseconds between the first layout after attach and creating the timeline adapter, by
     * which time mPictureAnimate has a measured size for getPictureSize.
     */
    public static final int SET_TIMELINE_ADAPTER_DELAY = 650;

    private int mPictureScale;

    //About preview
    CameraPreview mCameraPreview;
    CameraPreviewForeground mCameraPreviewFg;
    /**
     * Both capture callbacks are created on the first capture and reused for every later one.
     */
    private ShutterCallback mShutterCallback;
    private JpegPictureCallback mJpegPictureCallback;

    TextView mCloseCamera = null, mSwitchCamera;
    private TextView mDate = null, mInfo;
    /**
     * mDatePaint draws the date onto saved pictures and mMoodPaint the typed mood text; both are
     * set up once in initPaint from the constructor.
     */
    private TextPaint mDatePaint = null, mMoodPaint;

    /**
     * Set right after takePicture and handed to ImageNamer as the capture time of the reserved
     * URI.
     */
    public long mCaptureStartTime;
    /**
     * Raised by COMMAND_LAUNCHER_START and cleared by the next RESUME that passes its checks.
     */
    private boolean mStart;
    ImageNamer mImageNamer;
    CameraManager mCameraManager;
    /**
     * One receiver serves both the media and the date filters registered in installIntentFilter;
     * the single unregisterReceiver call in uninit removes both registrations.
     */
    private final BroadcastReceiver mReceiver = new ChangeReceiver(this);

    /** About AppWidgetHostView */
    private WindowManager mWindowManager;

    //About Storage
    ImageSaver mImageSaver;

    /**
     * Parsed lazily from an XML resource by initPictureBg and drawn behind every composed picture;
     * its bitmap is recycled in uninit.
     */
    Drawable mPictureBgDrawable;

    /**
     * Created once for the internal picture directory in registerFileObserver and stopped in
     * unRegisterFileObserver.
     */
    FileObserver mFileObserver;

    public CameraPreviewFrame(Context context) {
        this(context, null);
    }

    /**
     * Field initializers such as mHandler, mTmpCanvas and mAutoFocusCallback run before this body;
     * mTouchSlop -1 marks the slop as not read yet, and initPaint needs only resources, so it can
     * run before inflation.
     */
    public CameraPreviewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        IsCanTakePicture = true;
        mIsAnimating = false;
        mEdit_frame_positon_y_adjust = 0;
        mIsStoreImage = false;
        mTouchSlop = -1;
        mMoved = false;
        initPaint();
    }

    /**
     * First press switches the dialog to typing (STEP_IDLE to STEP_EDIT), second press saves and
     * closes. mParent is the same frame as the enclosing instance, so bare calls like
     * hideEditPictureDialog() and getResources() reach the same object.
     */
    class PositiveClickListener implements OnClickListener {

        private CameraPreviewFrame mParent;

        public PositiveClickListener(CameraPreviewFrame parent) {
            mParent = parent;
        }

        @Override
        public void onClick(View v) {
            // Entering edit mode opens the keyboard on the mood field and relabels the buttons
            // Save and Cancel.
            if (mParent.mEditStep == STEP_IDLE) {
                mParent.showSoftKeyboard(mParent.mEditText);
                mParent.mEditText.setVisibility(View.VISIBLE);
                mParent.mPosButton.setText(getResources()
                        .getString(R.string.moodalbum_save));

                mParent.mNegButton.setText(getResources().getString(
                        R.string.moodalbum_cancel));
                mParent.mEditText.setVisibility(View.VISIBLE);
                mParent.mEditStep = STEP_EDIT;
            } else if (mParent.mEditStep == STEP_EDIT) {
                // saveEditPicture repaints the band below the photo with the background, the mood
                // text and the date, and returns null when no picture is loaded, which skips the
                // file update below.
                mParent.mEditBitmap = mParent.saveEditPicture();
                mParent.mEditView.setImageBitmap(mParent.mEditBitmap);
                // The picture with its mood and date replaces the file it was opened from, and
                // the timeline is read again from the files.
                String path = (String) mParent.mEditPictureWindowFrame.getTag();
                if (mParent.mEditBitmap != null && path != null) {
                    // The file name minus its .jpg suffix names the image: a tag of
                    // /pics/IMG_1.jpg passes IMG_1, written as JPEG at the new bitmap's width and
                    // height.
                    Storage.updateImage(getContext().getContentResolver(), null,
                            new File(path).getName().replaceFirst("\\.jpg$", ""), null, 0, mParent.mEditBitmap,
                            mParent.mEditBitmap.getWidth(), mParent.mEditBitmap.getHeight(), PIXEL_FORMAT_JPEG);
                    // Reloads the timeline from disk so the thumbnail shows the rewritten file.
                    mParent.onFileDelReflesh();
                }
                mParent.hideSoftKeyboard(mParent.mEditText);
                mParent.mEditStep = STEP_IDLE;
                // Starts the animated hide, which dismisses the dialog when it ends.
                hideEditPictureDialog();
            }
        }
    }

    /**
     * In STEP_IDLE the button deletes the shown picture; in STEP_EDIT it acts as Cancel and
     * returns to the Edit/Delete labels without touching the file.
     */
    class NegativeClickListener implements OnClickListener {
        private CameraPreviewFrame mParent;

        public NegativeClickListener(CameraPreviewFrame parent) {
            mParent = parent;
        }

        @Override
        public void onClick(View v) {
            // The path comes from the edit window's tag, set when the dialog opened.
            if (mParent.mEditStep == STEP_IDLE) {
                // Delete: the picture leaves the timeline and storage.
                mParent.deletePicture((String) mParent.mEditPictureWindowFrame.getTag());
                mParent.hideEditPictureDialog();
            } else if (mParent.mEditStep == STEP_EDIT) {
                // The typed text stays in the field but is hidden; showEditPictureDialogInner
                // clears it on the next opening.
                mParent.hideSoftKeyboard(mParent.mEditText);
                mParent.mEditText.setVisibility(View.INVISIBLE);
                mParent.mPosButton.setText(getResources().getString(
                        R.string.moodalbum_edit));
                mParent.mNegButton.setText(getResources().getString(
                        R.string.moodalbum_delete));
                mParent.mEditStep = STEP_IDLE;
            }
        }
    }

    /**
     * Installed once when the dialog is first built, so it runs on every dismissal, animated or
     * direct; isShown and getResources here belong to the enclosing frame.
     */
    class DismissListener implements DialogInterface.OnDismissListener {
        private CameraPreviewFrame mParent;

        public DismissListener(CameraPreviewFrame parent) {
            mParent = parent;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // A dialog dismissed while not idle and still shown resets the edit UI, as Cancel does;
            // the picture stays. The hide animation starts in every case.
            if (mParent.mEditStep != STEP_IDLE) {
                if (isShown()) {
                    if (mParent.mEditStep == STEP_EDIT) {
                        mParent.hideSoftKeyboard(mParent.mEditText);
                    }

                    mParent.mEditText.setVisibility(View.INVISIBLE);
                    mParent.mPosButton.setText(getResources().getString(
                            R.string.moodalbum_edit));
                    mParent.mNegButton.setText(getResources().getString(
                            R.string.moodalbum_delete));
                    mParent.mEditStep = STEP_IDLE;
                }
            }
            mAnimateUtil.startEditPictureHideAnimate();
        }
    }

    /**
     * Tapping the picture while typing hides the keyboard; in STEP_IDLE the tap does nothing.
     */
    class EditPictureClickListener implements OnClickListener {
        private CameraPreviewFrame mParent;

        public EditPictureClickListener(CameraPreviewFrame parent) {
            mParent = parent;
        }

        @Override
        public void onClick(View v) {
            if (mParent.mEditStep == STEP_EDIT) {
                mParent.hideSoftKeyboard(mParent.mEditText);
            }
        }
    }

    /**
     * Tapping the window around the picture closes the dialog only in STEP_IDLE; while typing such
     * taps are ignored.
     */
    class EditFrameClickListener implements OnClickListener {
        private CameraPreviewFrame mParent;

        EditFrameClickListener(CameraPreviewFrame parent) {
            mParent = parent;
        }

        @Override
        public void onClick(View v) {
            if (mParent.mEditStep == STEP_IDLE) {
                hideEditPictureDialog();
            }
        }
    }

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the view, so work posted from other threads, such as file observer events, runs there.
     */
    class MessageHandler extends Handler {
        private CameraPreviewFrame mParent;

        MessageHandler(CameraPreviewFrame parent){
            mParent = parent;
        }

        /**
         * Each case passes msg.obj on with the type its sender used: DpTimelineInfo for store and
         * add, ExtraInfo for moves, a path String for deletes.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STORE_SUS_MSG:
                    mParent.storeSuss((DpTimelineInfo) msg.obj);
                    break;
                case SET_TIMELINE_ADAPTER:
                    mParent.setTimeLineAdapter();
                    break;
                case ADD_SYNC_MSG:
                    mParent.addSync((DpTimelineInfo) msg.obj);
                    break;
                case FILE_DEL_REFLESH_MSG:
                    mParent.onFileDelReflesh();
                    break;
                case FILE_MOVE_FROM_MSG:
                    mParent.onFileMoveFrom((ExtraInfo) msg.obj);
                    break;
                case FILE_DEL_MSG:
                    mParent.onFileDel((String) msg.obj);
                    break;
                case FILE_ADD_MSG:
                    break;
                // capture posts this one second ahead; clearing the flag ends the window in which
                // onClick and dispatchTouchEvent ignore input.
                case STORE_IMAGE_MSG:
                    mIsStoreImage = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onShow(boolean internal) {
    }

    @Override
    public void onHide() {
    }

    /**
     * Set when a screen change begins; SCREENCHANGE_END passes its inverse to onShow and then
     * clears it.
     */
    private boolean mMoved;

    /**
     * Called with false at the start of a screen change and with the current-screen test when it
     * ends.
     */
    @Override
    public void onScrollChange(boolean inCurrentScreen) {
        setFadingEnabled(inCurrentScreen);
    }

    @Override
    public void onWidgetAdded() {
    }

    @Override
    public void hideGpsOnScreenIndicator() {
    }

    @Override
    public void showGpsOnScreenIndicator(boolean hasSignal) {
    }

    @Override
    public void onDialogWindowFocusChanged(boolean focusChanged) {
    }

    /**
     * The dialog's cancel goes through the animated hide rather than an immediate dismiss.
     */
    @Override
    public void onDialogCancel() {
        hideEditPictureDialog();
    }

    /**
     * Views must be found before attach, since init and the first storage hint rely on mInfo,
     * mDate and the buttons.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Each attach sets mIsFirstOnLayout so the next layout schedules a fresh timeline adapter;
     * everything init sets up is undone by uninit on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsFirstOnLayout = true;
        setVisibility(View.VISIBLE);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        uninit();
    }

    /**
     * A display rotation changes the angle the preview must be turned, so it is recomputed for the
     * current camera.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setDisplayOrientation();
    }

    private void findViews() {
        mCameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        // The preview view is also its own surface texture listener, and touching it starts a
        // focus without capture.
        mCameraPreview.setSurfaceTextureListener(mCameraPreview);
        mCameraPreview.setOnTouchListener(this);
        mCameraPreviewFg = (CameraPreviewForeground) findViewById(R.id.camera_preview_foreground);
        mTakePicture = (ImageView) findViewById(R.id.shutter_button);
        mTakePicture.setOnClickListener(this);
        mOpenCamera = (ImageView) findViewById(R.id.open_button);
        mOpenCamera.setOnClickListener(this);
        mCloseCamera = (TextView) findViewById(R.id.close_button);
        mCloseCamera.setOnClickListener(this);

        mSwitchCamera = (TextView) findViewById(R.id.switch_button);
        mSwitchCamera.setOnClickListener(this);

        mDate = (TextView) findViewById(R.id.date);
        updateDate();
        mInfo = (TextView) findViewById(R.id.info);

        mTakePhotoBackground = (ImageView)findViewById(
                R.id.take_photo_animate);
        mPictureAnimate = (ImageView) findViewById(
                R.id.picture_animate);
        mPictureFrame = (FrameLayout) findViewById(
                R.id.picture_animate_frame);
        mTimelineContainer = (DpTimelineContainer) findViewById(R.id.time_line_container);
        mTimelineContainer.setViewClickListener(mTimeLineClickListener);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Only the first layout after an attach schedules the adapter, delayed
     * SET_TIMELINE_ADAPTER_DELAY ms so later layouts do not recreate it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mIsFirstOnLayout){
            mIsFirstOnLayout = false;
            mHandler.sendEmptyMessageDelayed(SET_TIMELINE_ADAPTER,
                    SET_TIMELINE_ADAPTER_DELAY);
        }
    }

    /**
     * Returns a full-color bitmap of the JPEG data, or null when the bounds cannot be read or
     * every decode attempt runs out of memory.
     */
    public static Bitmap makeBitmap(byte[] jpegData, int maxNumOfPixels) {
        Bitmap bkBitmap = null;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // The first pass only reads the image size; outWidth or outHeight of -1 means the data
        // could not be parsed and no bitmap is decoded.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, ops);

        if (ops.mCancel || ops.outWidth == -1 || ops.outHeight == -1) {
            Log.e(TAG, "makeBitmap Got oom exception");
        } else {
            ops.inJustDecodeBounds = false;
            ops.inDither = false;
            ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
            ops.inSampleSize = 1;
            int retry = 0;
            // Up to three full decodes; each OutOfMemoryError raises inSampleSize by one, so the
            // attempts use 1, 2 and 3, and a 4000x3000 image on the second try decodes at about
            // 2000x1500.
            while (retry < 3 && bkBitmap == null) {
                try {
                    bkBitmap = BitmapFactory.decodeByteArray(jpegData, 0,
                            jpegData.length, ops);

                } catch (OutOfMemoryError e) {
                    // Retry with a larger sample size
                    Log.e(TAG, "makeBitmap Got oom exception. retry ="
                            + retry, e);
                    ops.inSampleSize++;
                }
                retry++;
            }
        }
        return bkBitmap;
    }

    /**
     * Must run before any click or touch, since onClick, dispatchTouchEvent and closeCamera use
     * the CameraManager and AnimateUtil created here. Util and Storage receive the context that
     * uninit later clears.
     */
    private void init() {
        mIsCanCapture = true;
        mCameraManager = CameraManager.instance();
        mLocationManager = new LocationManager(getContext(), this);
        Util.initialize(this.getContext());
        Storage.initializeStoragePath(this.getContext());
        mImageNamer = new ImageNamer(this);

        setDisplayOrientation();

        mAnimateUtil = new AnimateUtil(this);

        Resources res = getContext().getResources();
        mPicture_frame_position_y_adjust = (int) res.getDimension(
                R.dimen.moodalbum_picture_frame_position_y_adjust);
        mEdit_frame_positon_y_adjust = res.getDimension(
                R.dimen.moodalbum_edit_frame_position_y_adjust);
        // Read from an integer resource and stored in IsNeedLimitCapture.
        IsNeedLimitCapture = res
                .getInteger(R.integer.moodalbum_is_need_limit_capture);

        // Snapshot of the external-storage mount state; onMediaChange compares against it to
        // detect a change.
        mIsRemount = isRemount();
        // The day-change alarm is cancelled again in uninit.
        ChangeDate.getInstance().setDayChangeAlarm(this.getContext());
        installIntentFilter();
        enableOrientationListener(true);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * Tears down in roughly the reverse of init: listeners and receiver first, then workers,
     * camera and UI, then bitmaps, observer and dialog, and last the context held by Util and
     * Storage.
     */
    private void uninit() {
        enableOrientationListener(false);
        this.getContext().unregisterReceiver(mReceiver);
        ChangeDate.getInstance().cancelDayChangeAlarm(this.getContext());
        if (mImageNamer != null) {
            mImageNamer.finish();
            mImageNamer = null;
        }
        if (mImageSaver != null) {
            mImageSaver.finish();
            mImageSaver = null;
        }
        IsCanTakePicture = true;
        // Closes the camera without animation and forces the closed-camera UI at once, since the
        // view is leaving the window.
        closeCameraNoAnimation();
        onCloseCameraAnimationEnd();
        clearEditPicture();
        recycleImageView(mPictureAnimate);
        recycleImageView(mEditView);
        unRegisterFileObserver();
        dismissDialog();
        recycleDrawable(mPictureBgDrawable);
        Util.clearContext();
        Storage.clearContext();
    }

    /**
     * Only a BitmapDrawable has a bitmap to recycle; any other drawable, or null, is left as is.
     */
    private void recycleDrawable(Drawable drawable){
        if (null == drawable || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        if (bd != null) {
            Bitmap bitmap = bd.getBitmap();
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
    /**
     * Detaches this frame as the dialog's focus-change listener before dismissing it.
     */
    private void dismissDialog(){
        if ( mEditDialog != null){
            mEditDialog.setDialogWindowFocusChangedListener(null);
            mEditDialog.dismiss();
        }
    }

    /**
     * Expects any drawable on the view to be a BitmapDrawable; clearing the view afterwards keeps
     * it from drawing the recycled bitmap.
     */
    final void recycleImageView(ImageView imageView){
        if(imageView != null){
            BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
            if(drawable != null){
                Bitmap bitmap = drawable.getBitmap();
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Re-reads where pictures can be stored and refreshes the hint label to match.
     */
    final void checkStorage() {
        Storage.updateStoragePlace();
        updateStorageHint();
    }

    /**
     * Picks a hint string from Storage.mStorageStatus and Storage.mStorageOverrideState;
     * combinations no case matches keep the previous mDialogHint. Status 0 is the only status that
     * lets capture proceed (see canCapture).
     */
    public void updateStorageHint() {
        switch (Storage.mStorageStatus) {
            case 0: // storage ok
                switch (Storage.mStorageOverrideState) {
                    case 1:
                        mDialogHint = getString(R.string.moodalbum_internal_to_external);
                        break;
                    case 2:
                        mDialogHint = getString(R.string.moodalbum_external_to_internal);
                        break;
                    case 3:
                        mDialogHint = getString(R.string.moodalbum_internal_to_external_camera);
                        break;
                    case 4:
                        mDialogHint = getString(R.string.moodalbum_external_to_internal_camera);
                        break;
                    default:
                        // leave
                        break;

                }
                break;
            case 1:
                switch (Storage.mStorageOverrideState) {
                    case 6:
                        mDialogHint = getString(R.string.moodalbum_internal_external_no_enough_space);
                        break;
                    case 7:
                        mDialogHint = getString(R.string.moodalbum_internal_no_enough_space);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                mDialogHint = getString(R.string.moodalbum_no_storage);
                break;
            case 3:
                mDialogHint = getString(R.string.moodalbum_internal_no_enough_space);
                break;
            default:
                break;
        }
        // With status 0 the label is emptied and hidden; for any other status, such as 1 with
        // override 7, it shows the chosen hint while the camera is not closed.
        if (Storage.mStorageStatus == 0) {
            mInfo.setText("");
            mInfo.setVisibility(View.INVISIBLE);
        } else {
            mInfo.setText(mDialogHint);
            // only show the hint while the camera is not closed
            mInfo.setVisibility(mCameraManager.getCameraState() != CameraManager.STATE_CLOSED
                    ? View.VISIBLE : View.INVISIBLE);
        }
        // The override state is consumed here, so each change of storage place is reported once.
        Storage.mStorageOverrideState = 0;
    }

    private String getString(int resource) {
        return getContext().getString(resource);
    }

    /**
     * Forces the closed-camera UI: the opaque foreground covers the preview and only the open
     * button stays visible. Used at the end of the close animation, after a failed start and on
     * teardown.
     */
    final void onCloseCameraAnimationEnd(){
        if (mIsAnimating) {
            mAnimateUtil.cancelAnimate();
        }
        // A cancelled open animation may leave the foreground partly faded, so alpha is set back
        // to fully opaque.
        mCameraPreviewFg.setAlpha(OPAQUE);
        mCameraPreviewFg.setVisibility(View.VISIBLE);
        mOpenCamera.setVisibility(View.VISIBLE);
        mCloseCamera.setVisibility(View.INVISIBLE);
        mSwitchCamera.setVisibility(View.INVISIBLE);
        mTakePicture.setVisibility(View.INVISIBLE);
        mIsAnimating = false;
    }

    /**
     * The animation is started first and the camera is closed right away, without waiting for the
     * animation to finish.
     */
    public void closeCamera() {
        mAnimateUtil.startCloseCameraAnimate();
        closeCameraNoAnimation();
    }

    /**
     * Cancels any pending auto focus before closing, drops the image saver that startCamera
     * created and refreshes storage status and hint.
     */
    private void closeCameraNoAnimation() {
        if (mCameraManager != null) {
            cancelAutoFocus();
            mCameraManager.closeCamera();
        }
        if (mImageSaver != null) {
            mImageSaver.finish();
            mImageSaver = null;
        }
        checkStorage();
    }

    /**
     * Every click is ignored while an animation runs or during the second after capture starts.
     * The shutter does not capture directly; it starts an auto focus with capture requested.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick v = " + v);
        if (mIsAnimating || mIsStoreImage) {
            Log.e(TAG, "onClick mIsAnimating = " + mIsAnimating);
            Log.e(TAG, "onClick mIsStoreImage = " + mIsStoreImage);
            return;
        }
        // The shutter needs both flags: IsCanTakePicture is cleared by a capture focus, and
        // mIsCanCapture is set again in this file only by init and the open button.
        if (v == mTakePicture && IsCanTakePicture && mIsCanCapture) {
            autoFocus(true);
            mIsCanCapture = false;
        } else if (v == mCloseCamera) {
            closeCamera();
        } else if (v == mOpenCamera) {
            startCamera();
            mIsCanCapture = true;
        } else if (v == mSwitchCamera) {
            UiUtils.deaf(v,500);
            switchCamera();
        } else if (v == mSlideShow) {
            startSlideShow();
        }
    }

    /**
     * Returns true once takePicture has been issued. The store window opens before any checks, so
     * input is blocked for one second even when capture returns false.
     */
    public boolean capture() {
        // If a STORE_IMAGE_MSG is already pending, a second capture does not extend the window.
        if (!mHandler.hasMessages(STORE_IMAGE_MSG)) {
            mIsStoreImage = true;
            this.sendMessage(STORE_IMAGE_MSG, null, 1000);
        }
        // The camera must be neither closed, busy nor focusing, and storage must be usable.
        // Otherwise nothing is taken.
        if (mCameraManager == null || mCameraManager.getCameraState() == CameraManager.STATE_CLOSED
                || mCameraManager.getCameraState() == CameraManager.STATE_FOCUSING
                || mCameraManager.getCameraState() == CameraManager.STATE_BUSY
                || !canCapture()) {
            Log.e(TAG, "capture mCameraManager.getCameraState() = "
                    + mCameraManager.getCameraState());
            Log.e(TAG, "capture Storage.mStorageStatus = "
                    + Storage.mStorageStatus);
            return false;
        }
        Camera.Parameters parameters = mCameraManager.getParameters();

        // The JPEG rotation combines the current camera with the last device orientation from the
        // orientation listener.
        mJpegRotation = Util.getJpegRotation(mCameraManager.getCurrentCameraId(), this.mOrientation);

        parameters.setRotation(mJpegRotation);

        Location loc = null;
        // A location is fetched only for JPEG output; otherwise loc stays null when passed to
        // Util.setGpsParameters.
        if (PIXEL_FORMAT_JPEG.equalsIgnoreCase(parameters.get(KEY_PICTURE_FORMAT))) {
            loc = mLocationManager.getCurrentLocation();
        }
        // Set GPS location.
        Util.setGpsParameters(parameters, loc);
        mCameraManager.setParameters(parameters);
        if (mShutterCallback == null) {
            mShutterCallback = new ShutterCallback(this);
        }
        if (mJpegPictureCallback == null) {
            mJpegPictureCallback = new JpegPictureCallback(this, loc);
        }
        mCameraManager.takePicture(mShutterCallback, null, null,
                mJpegPictureCallback);
        // The capture time is taken after takePicture returns and names the reserved media entry.
        mCaptureStartTime = System.currentTimeMillis();
        int[] pictureSize = getPictureSize();
        // The reserved entry uses the on-screen picture view's width and height and the JPEG
        // rotation.
        mImageNamer.prepareUri(this.getContext().getContentResolver(), mCaptureStartTime, pictureSize[0],
                pictureSize[1], this.mJpegRotation);
        // STATE_BUSY is set after takePicture, so the callbacks start from it.
        mCameraManager.setCameraState(CameraManager.STATE_BUSY);
        return true;
    }

    /**
     * Starts an auto focus whose callback is mAutoFocusCallback. If the camera throws,
     * IsCanTakePicture and the IDLE state are restored so the shutter and touch focus work again.
     */
    public void autoFocus(boolean capture) {
        if (mCameraManager != null) {
            try {
                mCameraManager.autoFocus(mAutoFocusCallback);
                // A focus meant for capture blocks both the shutter and touch focus until
                // IsCanTakePicture is set again.
                IsCanTakePicture = !capture;
                // The state records why focus was started: STATE_FOCUSING means a capture should
                // follow, STATE_BUSY that the focus came from a touch. The focus callback reads it
                // back.
                mCameraManager.setCameraState(capture ? CameraManager.STATE_FOCUSING : CameraManager.STATE_BUSY);
            } catch (RuntimeException e) {
                Log.e(TAG, "autofocus exception occurs, autofocus failed!");
                IsCanTakePicture = true;
                mCameraManager.setCameraState(CameraManager.STATE_IDLE);
            }
        }
    }

    public void cancelAutoFocus() {
        if (mCameraManager != null) {
            mCameraManager.cancelAutoFocus();
            mCameraManager.setCameraState(CameraManager.STATE_IDLE);
        }
    }

    public void setFadingEnabled(boolean enabled) {
        if (mTimelineContainer != null) {
        }
    }

    /**
     * Walks up to the hosting AppWidgetHostView, then its parent and that parent's parent, and
     * stores the flag as a Boolean tag on the outermost one; if any level is missing nothing is
     * set.
     */
    public void setWidgetIntercept(boolean intercept) {
        AppWidgetHostView hostView = findHostView(this);
        ViewGroup widgetView = null;
        ViewGroup layoutView = null;
        if (null != hostView) {
            try {
                // Widget layout
                widgetView = (ViewGroup) hostView.getParent();
            } catch (Exception e) {
                widgetView = null;
            }
            if (null != widgetView) {
                // <Screen> layout
                layoutView = (ViewGroup) widgetView.getParent();
            }
        }
        if (widgetView != null && layoutView != null) {
            layoutView.setTag(Boolean.valueOf(intercept));
        }
    }

    /**
     * A scroll closes the edit dialog immediately, without the hide animation.
     */
    @Override
    public void onScrollBegin() {
        hideEditPictureDialog(true);
    }

    /**
     * Closes the camera and shows the closed UI at once, then deletes the media entry at the URI
     * ImageNamer holds, if any.
     */
    @Override
    public void onCloseCamera() {
        closeCameraNoAnimation();
        onCloseCameraAnimationEnd();
        Uri uri = mImageNamer.getUri();
        if (uri != null) {
            Storage.deleteImage(getContext().getContentResolver(), uri);
        }
    }

    /**
     * Turns a launcher command code into a log label; unknown codes give only the common prefix.
     */
    private String printCommandAction(boolean internal, int action) {
        String s;
        switch (action) {
        case 2:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_RECYCLEWIDGET_BITMAP";
            break;
        case 4:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_ADDWIDGET";
            break;
        case 5:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_UPDATEWIDGET_POS";
            break;
        case 6:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_ENTER_MINI_STATE";
            break;
        case 7:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_EXIT_MINI_STATE";
            break;
        case 8:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SCREENCHANGE_BEGIN";
            break;
        case 9:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SCREENCHANGE_END";
            break;
        case 10:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_LONGCLICK_WIDGET";
            break;
        case 11:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_PAUSE";
            break;
        case 12:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_RESUME";
            break;
        case 13:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SHOW_ALLAPPS";
            break;
        case 14:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_HIDE_ALLAPPS";
            break;
        case 15:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_SHOW_3D_PREVIEW";
            break;
        case 16:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_HIDE_3D_PREVIEW";
            break;
        case 17:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_OPEN_FOLDER";
            break;
        case 18:
            s = "command , action = AppWidgetHostView.COMMAND_LAUNCHER_CLOSE_FOLDER";
            break;
        case COMMAND_LAUNCHER_START:
            s = "command , action = COMMAND_LAUNCHER_START";
            break;
        default:
            s = "command , action = ";
            break;
        }
        return s;
    }

    /**
     * Dispatches launcher commands by the code in internal; external[0] is read only for RESUME.
     * The return value is always null.
     */
    public Object onCommand(int internal, int[] external, Object action) {
        Object obj = null;
        switch (internal) {
        case 2:  // RECYCLEWIDGET_BITMAP
        case 10: // LONGCLICK_WIDGET
            onCloseCamera();
            break;
        // ADDWIDGET falls through into HIDE_ALLAPPS and then into the show group, so adding the
        // widget also closes the camera and shows the view if it is on the current screen.
        case 4:  // ADDWIDGET
            onWidgetAdded();
            // fall through
        case 14: // HIDE_ALLAPPS
            onCloseCamera();
            // fall through
        case 7:  // EXIT_MINI_STATE
        case 16: // HIDE_3D_PREVIEW
        case 18: // CLOSE_FOLDER
            if (isInCurrentScreen()) {
                onShow(true);
            }
            break;
        // Leaving the normal screen closes the camera only when this widget is on the current
        // screen.
        case 6:  // ENTER_MINI_STATE
        case 11: // PAUSE
        case 13: // SHOW_ALLAPPS
        case 15: // SHOW_3D_PREVIEW
        case 17: // OPEN_FOLDER
            mMoved = false;
            onHide();
            if (isInCurrentScreen()) {
                onCloseCamera();
            }
            break;
        // A screen change records mMoved, hides and closes the edit dialog and turns fading off
        // until the change ends.
        case 8:  // SCREENCHANGE_BEGIN
            mMoved = true;
            onHide();
            onScrollBegin();
            onScrollChange(false);
            break;
        case 9:  // SCREENCHANGE_END
            // The command may arrive before init has fetched the CameraManager.
            if (mCameraManager == null) {
                mCameraManager = CameraManager.instance();
            }
            // A camera left open on a page scrolled away from is closed when the change ends.
            if (!isInCurrentScreen() && mCameraManager.cameraIsOpened()) {
                onCloseCamera();
            }

            onScrollChange(isInCurrentScreen());
            if (isInCurrentScreen()) {
                // After a screen change onShow gets false; if no move was recorded it gets true.
                onShow(mMoved ? false : true);
            }
            mMoved = false;
            break;
        case 12: // RESUME
            // RESUME shows the view only when external[0] is 1, the widget is on the current
            // screen and the keyguard is not restricting input.
            if (external[0] == 1 && isInCurrentScreen() && !isScreenLocked()) {
                if (mStart) {
                    mStart = false;
                    onShow(true);
                } else {
                    onShow(false);
                }
            }
            break;
        case COMMAND_LAUNCHER_START:
            mStart = true;
            break;
        default:
            break;
        }
        return obj;
    }

    /**
     * Watches the internal picture directory for deletes, creates and moves away. Events arrive on
     * the observer's own thread, so each is posted to mHandler as a message; CREATE produces none.
     */
    class ImageFileObserver extends FileObserver {
        private CameraPreviewFrame mParent;

        public ImageFileObserver(CameraPreviewFrame parent, String rootPath) {
            // Event names are joined to the watched directory by the handlers, giving a full path
            // such as <dir>/IMG_1.jpg.
            super(rootPath, FileObserver.DELETE | FileObserver.CREATE | FileObserver.MOVED_FROM);
            mParent = parent;
        }

        @Override
        public void onEvent(int event, String path) {
            if (mParent == null) {
                return;
            }
            if (event == FileObserver.DELETE) {
                // file is deleted from default internal storage,
                // no folder or sub folder info given.
                sendMessage(FILE_DEL_MSG, Storage.getInternalSdDirectory() + File.separator + path);
            } else if (event == FileObserver.MOVED_FROM) {
                // A name starting with a dot sets the flag: moving away .IMG_1.jpg passes true,
                // IMG_1.jpg passes false.
                boolean removedFrom = path.startsWith(".");
                String minfo = Storage.getInternalSdDirectory() + File.separator + path;
                ExtraInfo info = new ExtraInfo(minfo,removedFrom);
                sendMessage(FILE_MOVE_FROM_MSG, info);
            }
        }
    }

    /**
     * Gives a readable name for a FileObserver event for logging, or null for codes not listed.
     */
    private String toStringDebug(int event) {
        String str = null;
        switch (event) {
            case FileObserver.ACCESS:
                str = "FileObserver.ACCESS";
                break;
            case FileObserver.ATTRIB:
                str = "FileObserver.ATTRIB";
                break;
            case FileObserver.CLOSE_NOWRITE:
                str = "FileObserver.CLOSE_NOWRITE";
                break;
            case FileObserver.CLOSE_WRITE:
                str = "FileObserver.CLOSE_WRITE";
                break;
            case FileObserver.CREATE:
                str = "FileObserver.CREATE";
                break;
            case FileObserver.DELETE:
                str = "FileObserver.DELETE";
                break;
            case FileObserver.DELETE_SELF:
                str = "FileObserver.DELETE_SELF";
                break;
            case FileObserver.MODIFY:
                str = "FileObserver.MODIFY";
                break;
            case FileObserver.MOVED_FROM:
                str = "FileObserver.MOVED_FROM";
                break;
            case FileObserver.MOVED_TO:
                str = "FileObserver.MOVED_TO";
                break;
            case FileObserver.MOVE_SELF:
                str = "FileObserver.MOVE_SELF";
                break;
            case FileObserver.OPEN:
                str = "FileObserver.OPEN";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Reloads the timeline: creates the adapter if needed with the internal directory, 10 and the
     * current picture size, empties it and refills it by an async task.
     */
    public void onFileDelReflesh() {
        if (mCameraTimelineAdapter == null) {
            mCameraTimelineAdapter = new CameraTimelineAdapter(this,
                    Storage.getInternalSdDirectory(),
                    10, getPictureSize());
        }
        mCameraTimelineAdapter.removeAll();
        mCameraTimelineAdapter.initWithAsyncTask();
    }

    /**
     * Relies on setTimeLineAdapter having created the adapter before it first started the
     * observer.
     */
    public void onFileMoveFrom(ExtraInfo info) {
        mCameraTimelineAdapter.remove(info.minfo, info.misRemovedFrom, getPictureSize());
    }

    /**
     * A deleted picture on display schedules a reload one second later, replacing any pending one;
     * a delete of a picture not shown only pushes back a reload already pending. Three shown
     * deletes 300 ms apart give one reload 1000 ms after the last.
     */
    public void onFileDel(String path) {
        if (mCameraTimelineAdapter.isPathShowing(path)) {
           mHandler.removeMessages(FILE_DEL_REFLESH_MSG);
           sendMessage(FILE_DEL_REFLESH_MSG, path, FILE_DEL_REFLESH_DELAY);
        } else {
            if (mHandler.hasMessages(FILE_DEL_REFLESH_MSG)) {
                mHandler.removeMessages(FILE_DEL_REFLESH_MSG);
                sendMessage(FILE_DEL_REFLESH_MSG, path, FILE_DEL_REFLESH_DELAY);
            }
        }
    }

    /**
     * Returns false when no KeyguardManager is available.
     */
    public boolean isScreenLocked() {
        KeyguardManager kgm = (KeyguardManager) this.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return kgm != null ? kgm.inKeyguardRestrictedInputMode() : false;
    }

    /**
     * Created by a field initializer, so it exists before the constructor body and outlives
     * detach; messages still pending after detach are not removed here.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new MessageHandler(this);

    /**
     * Slide show starts only with the camera closed, after a storage check, from the directory
     * Storage reports in use.
     */
    private void startSlideShow() {
        if (mCameraManager.getCameraState() == CameraManager.STATE_CLOSED) {
            checkStorage();
            Util.startSlideShow(Storage.getUsingDirectory(), getContext());
        } else {
            Log.e(TAG, "onClick mCameraManager.getCameraState() = "
                    + mCameraManager.getCameraState());
        }
    }

    private void startCamera() {
        // The camera opens only when closed. A failed start restores the closed-state UI and
        // shows a toast.
        if (mCameraManager.getCameraState() == CameraManager.STATE_CLOSED) {
            mAnimateUtil.startOpenCameraAnimate();
            // -1 means no default camera; the display orientation is then left unset and the id is
            // still passed to startCamera.
            int currentCameraId = mCameraManager.getDefaultCameraId();
            if (currentCameraId != -1) {
                setCameraDisplayOrientation(currentCameraId);
            }
            boolean success = mCameraManager.startCamera(
                    mCameraPreview.getSurfaceTexture(), currentCameraId);
            if (!success) {
                onCloseCameraAnimationEnd();
                showToast(R.string.moodalbum_camera_in_use);
            } else {
                // One saver per open session; closeCameraNoAnimation finishes and drops it.
                if (mImageSaver == null) {
                    mImageSaver = new ImageSaver(this);
                }
                checkStorage();
            }
        } else {
            Log.e(TAG, "onClick mCameraManager.getCameraState() = "
                    + mCameraManager.getCameraState());
        }
    }

    /**
     * Closes the current camera and opens the other one directly, with no open or close animation;
     * when getSwitchCameraId returns -1 nothing happens.
     */
    private void switchCamera() {
        // Switching is allowed only when idle or busy, so it never interrupts a capture or a
        // focus started for one.
        if (mCameraManager.getCameraState() != CameraManager.STATE_IDLE
                && mCameraManager.getCameraState() != CameraManager.STATE_BUSY) {
            Log.e(TAG, "onClick mCameraManager.getCameraState() is busy!");
        } else {
            int switchCameraId = mCameraManager.getSwitchCameraId();
            if (switchCameraId != -1) {
                closeCameraNoAnimation();
                // Short pause between releasing one camera and opening the next.
                SystemClock.sleep(10);
                if (switchCameraId != -1) {
                    setCameraDisplayOrientation(switchCameraId);
                }
                boolean success = mCameraManager.startCamera(
                        mCameraPreview.getSurfaceTexture(), switchCameraId);
                if (!success) {
                    onCloseCameraAnimationEnd();
                    showToast(R.string.moodalbum_camera_in_use);
                } else {
                    if (mImageSaver == null) {
                        mImageSaver = new ImageSaver(this);
                    }
                    checkStorage();
                }
            }
        }
    }

    /**
     * Called on media broadcasts. Picture transforms and the finished picture animator are reset
     * each time, and the timeline is reloaded or cleared only when the mount state differs from
     * the stored snapshot.
     */
    public void onMediaChange(){
        if(mAnimateUtil != null){
            mAnimateUtil.clearPictureFrameParams();
            mAnimateUtil.clearPictureAnimation();
        }
        // Mounting reloads the timeline by an async task; unmounting closes the edit dialog
        // without animation and empties the timeline.
        if (mIsRemount != isRemount()) {
            mIsRemount = isRemount();

            if (mIsRemount) {
                if (mCameraTimelineAdapter != null) {
                    mCameraTimelineAdapter.initWithAsyncTask();
                }
            } else {
                if (mCameraTimelineAdapter != null) {

                    if (mEditPictureWindowFrame != null
                            && mEditDialog != null && mEditDialog.isShowing()) {
                        hideEditPictureDialog(true);
                    }
                    mCameraTimelineAdapter.removeAll();
                }
            }
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; read-only or any other state gives
     * false.
     */
    public boolean isRemount(){
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * The window manager is fetched once and cached.
     */
    private WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) this.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the preview starts an auto focus without capturing
        if (v == mCameraPreview && IsCanTakePicture
                && mCameraManager.getCameraState() == CameraManager.STATE_IDLE) {
            autoFocus(false);
        }
        // Returning false lets the touch continue to the preview's own handling.
        return false;
    }

    /**
     * Without a CameraManager or a current camera (id -1) nothing is set and an error is logged.
     */
    private void setDisplayOrientation() {
        int currentCameraId = mCameraManager != null ? mCameraManager.getCurrentCameraId() : -1;

        if (currentCameraId != -1) {
            setCameraDisplayOrientation(currentCameraId);
        } else {
            Log.e(TAG, "setDisplayOrientation current camera id is not exist!");
        }
    }

    /**
     * Turns the display rotation into degrees and combines it with the camera's mount angle; a
     * rotation not listed leaves 0 degrees.
     */
    public void setCameraDisplayOrientation(int cameraId) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        // Front camera, mounted at 270 on an unrotated display: (270 + 0) % 360 = 270, then (360 -
        // 270) % 360 = 90, undoing the preview's mirror image.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            // Back camera mounted at 90 on a display rotated 90: (90 - 90 + 360) % 360 = 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        if (mCameraManager != null) {
            mCameraManager.chechCameraDisplayOrientation(result);
        }
    }

    /**
     * The single callback passed to every auto focus; a capture-or-touch choice comes from the
     * camera state autoFocus sets.
     */
    private final android.hardware.Camera.AutoFocusCallback mAutoFocusCallback = new AutoFocusListener(this);

    /**
     * Capture is allowed only with storage status 0.
     */
    private boolean canCapture() {
        return Storage.mStorageStatus == 0;
    }

    /**
     * With no host view above this one the answer is true.
     */
    public boolean isHostViewShowing() {
        AppWidgetHostView hostView = findHostView(this);
        if (hostView != null) {
            return hostView.isShown();
        }
        return true;
    }

    /**
     * Returns the nearest AppWidgetHostView among the ancestors, or null when there is none or the
     * view is null.
     */
    private AppWidgetHostView findHostView(View widgetView) {
        ViewParent pv = widgetView == null ? null : widgetView.getParent();
        while (pv != null) {
            if (pv instanceof AppWidgetHostView) {
                return (AppWidgetHostView) pv;
            }
            pv = pv.getParent();
        }
        return null;
    }

    /**
     * Registers mReceiver twice: once for media mount changes, once for date and time changes.
     */
    private void installIntentFilter(){
        // SD card available receiver
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
        // Media broadcasts carry a file: URI, and a filter without a matching data scheme would
        // not match them.
        intentFilter.addDataScheme("file");
        getContext().registerReceiver(mReceiver, intentFilter);

        // date changed receiver
        intentFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction("android.intent.action.CALENDAR_DATE_CHANGED_ACTION");
        intentFilter.addAction("com.internal.launcher.action.DAY_CHANGED");
        // The date filter has no data scheme, so it matches these broadcasts, which carry no data
        // URI.
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    FrameLayout mEditButtonFrame;

    ImageView mTakePhotoBackground;

    /**
     * Shared by creatResizedBitmap, which binds it to a new bitmap and unbinds it after each use.
     */
    private Canvas mTmpCanvas = new Canvas();
    /**
     * Starts as ORIENTATION_UNKNOWN; capture passes it to Util.getJpegRotation.
     */
    int mOrientation;
    /**
     * Cleared by a capture focus and set again by a failed focus and uninit; touch focus and the
     * shutter both require it.
     */
    boolean IsCanTakePicture;
    /**
     * mEditView is set to the same view as mEditPicture when the edit frame is inflated.
     */
    ImageView mTakePicture, mEditView; //the view taking picture
    ImageView mOpenCamera;
    ImageView mSlideShow;
    ImageView mPictureAnimate;
    private FrameLayout mEditPictureFrame;
    FrameLayout mPictureFrame;
    FrameLayout mEditPictureWindowFrame;
    DpTimelineContainer mTimelineContainer;
    private CameraTimelineAdapter mCameraTimelineAdapter;
    boolean mIsAnimating;
    ImageView mEditPicture;
    Bitmap mEditBitmap = null;
    Button mPosButton, mNegButton;
    PictureEditText mEditText;
    /**
     * Reset to STEP_IDLE every time the dialog is shown.
     */
    int mEditStep = STEP_IDLE;
    AnimateUtil mAnimateUtil;
    private CustomDialog mEditDialog;
    int mPicture_frame_position_y_adjust; //the difference between frame and
    // camera preview
    private int mPicture_frame_height = 0;
    /**
     * Dimensions read lazily; 0 means not read yet.
     */
    private int mPicture_frame_padding_left = 0, mPicture_frame_padding_right = 0;
    /**
     * Set on attach and cleared by the first layout after it.
     */
    private boolean mIsFirstOnLayout = false;
    int mJpegRotation;
    private MyOrientationEventListener mOrientationListener;
    /**
     * Last seen external mount state; see isRemount.
     */
    public boolean mIsRemount;
    private int IsNeedLimitCapture;

    /**
     * How far the edit picture is lifted in adjustEditFramePostion, read from a dimension in init.
     */
    private float mEdit_frame_positon_y_adjust;
    /**
     * Keeps the last chosen hint across calls when no case of updateStorageHint picks a new one.
     */
    private String mDialogHint;

    private LocationManager mLocationManager = null;

    /**
     * The label shows the current date as four-digit year, two-digit month and two-digit day
     * joined by dots; the date receivers call this to refresh it.
     */
    final void updateDate() {
        CharSequence date = getCurrentDate(this.getContext());
        Log.d(TAG, "updateDate change date = " + date);
        mDate.setText(date);
    }

    /**
     * Uses the device clock at the moment of the call, not the capture time.
     */
    private CharSequence getCurrentDate(Context context) {
        return DateFormat.format(
                "yyyy.MM.dd", System.currentTimeMillis());
    }

    private CharSequence getCurrentDateWithMinute(Context context) {
        return DateFormat.format(
                "yyyy.MM.dd kk:mm", System.currentTimeMillis());
    }

    /**
     * Colors and text sizes come from resources; dithering and anti-aliasing smooth the text drawn
     * onto pictures.
     */
    private void initPaint() {
        //Init Date paint
        Resources res = getContext().getResources();
        mDatePaint = new TextPaint();
        mDatePaint.setColor(res.getColor(R.color.moodalbum_date_color));
        mDatePaint.setTextSize(res.getDimension(R.dimen.moodalbum_picture_date_size));
        mDatePaint.setDither(true);
        mDatePaint.setAntiAlias(true);
        //Init Mood paint
        mMoodPaint = new TextPaint();
        mMoodPaint.setColor(res.getColor(R.color.moodalbum_text_color));
        mMoodPaint.setTextSize(res.getDimension(R.dimen.moodalbum_mood_text_size));
        mMoodPaint.setDither(true);
        mMoodPaint.setAntiAlias(true);
    }

    /**
     * Today's date as year-month-day with dashes, a thumbnail scaled with isFactor false, and the
     * file path.
     */
    @SuppressLint("SimpleDateFormat")
    final DpTimelineInfo createNewTimeLineInfo(String path, Bitmap bitmap) {
        return new DpTimelineInfo(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                createResizeBitmap(bitmap, false), path);
    }

    /**
     * Each call replaces the adapter with a new one and starts the file observer; onFileDelReflesh
     * reuses the existing adapter instead.
     */
    final void setTimeLineAdapter() {
        mCameraTimelineAdapter = new CameraTimelineAdapter(this,
                Storage.getInternalSdDirectory(), 10, getPictureSize());
        mTimelineContainer.setTimelineAdapter(mCameraTimelineAdapter);
        registerFileObserver();
    }

    public Bitmap createResizeBitmap(Bitmap editBitmap) {
        return createResizeBitmap(editBitmap, true);
    }

    /**
     * Factors are thumbnail size over picture view size: a picture view 400 px wide with a
     * thumbnail width of 100 would give factorX 0.25.
     */
    public Bitmap createResizeBitmap(Bitmap editBitmap, boolean isFactor) {
        int[] pictureSize = getPictureSize();
        float factorX = (float) DpTimelineContainer.IMAGEVIEW_WIDTH / ((float) (pictureSize[0]));
        float factorY = (float) DpTimelineContainer.IMAGEVIEW_HEIGHT / ((float) (pictureSize[1]));
        return BitmapUtils.resizeBitmapWithScale(editBitmap, new float[]{factorX, factorY}, isFactor);
    }

    /**
     * Size of the on-screen picture view; both values are 0 until it has been laid out.
     */
    final int[] getPictureSize() {
        return new int[] { mPictureAnimate.getWidth(), mPictureAnimate.getHeight() };
    }

    /**
     * Builds the framed picture for the timeline: the photo rotated, cropped to the scaled preview
     * size, drawn on the background with the date in the band beneath. Returns null for a null
     * bitmap.
     */
    final Bitmap creatResizedBitmap(Bitmap bitmap, int orientation) {
        if(bitmap == null){
            return null;
        }

        Bitmap resizeBmp, bgBitmap, rotateBmp;
        int[] size = getPictureSize();//m_camera_preview width/height
        int width = size[0];
        int height = size[1];
        int targetW = Math.round(mCameraPreviewFg.getWidth() * PICTURE_SCALE);
        int targetH = Math.round(mCameraPreviewFg.getHeight() * PICTURE_SCALE);
        // rotateImage recycles the input when it makes a rotated copy, so after a nonzero rotation
        // the caller's bitmap is gone.
        rotateBmp = rotateImage(bitmap, orientation);
        // Scales and center-crops to fill targetW by targetH exactly.
        resizeBmp = BitmapUtils.resizeAndCropCenter(rotateBmp, targetW, targetH,
                true);
        Canvas canvas = this.mTmpCanvas;
        bgBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bgBitmap);
        // the picture keeps the same margin on top as on the sides
        int left = (width - targetW) / 2;
        // The photo's top margin equals the side margin: width 600 and targetW 520 give left 40,
        // and targetH 400 puts editTop at 440.
        int editTop = left + targetH;
        initPictureBg();
        if (mPictureBgDrawable != null) {
            mPictureBgDrawable.setBounds(0,0,width,height);
            mPictureBgDrawable.draw(canvas);
        }
        canvas.save();
        canvas.drawBitmap(resizeBmp, left, left, null);
        String title = getCurrentDate(getContext()).toString();
        int xWidth = (int) mDatePaint.measureText(title);
        // Right-aligned with the photo's edge, 5 px further in.
        float x = width - xWidth - left - 5;
        int lineHeight = (int) (mDatePaint.descent() + 0.5f - mDatePaint.ascent());
        float y = ((height - editTop - lineHeight * 2) / 2.0f + editTop)
                - mDatePaint.ascent() + lineHeight + 5;
        canvas.drawText(title, 0, title.length(), x, y, mDatePaint);
        canvas.restore();
        // Unbinding lets the shared canvas not keep the returned bitmap.
        canvas.setBitmap(null);
        // Only the intermediate crop is recycled; the caller owns the returned bitmap.
        resizeBmp.recycle();
        return bgBitmap;
    }

    /**
     * Parse errors are swallowed and leave the drawable null, so callers skip the background and
     * the next call tries again.
     */
    private void initPictureBg(){
        if (mPictureBgDrawable == null) {
            XmlResourceParser parser = getContext().getResources().getXml(
                    R.xml.moodalbum_ninebg);
            try {
                mPictureBgDrawable = Drawable.createFromXml(getContext().getResources(), parser);
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns the input unchanged for 0 degrees or when rotation fails, otherwise a rotated copy
     * with the input recycled; 90 degrees turns 4000x3000 into 3000x4000.
     */
    private Bitmap rotateImage(Bitmap bmp, int orientation) {
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            // Rotating about the center lets createBitmap fit the turned image without cutting it.
            matrix.setRotate(orientation, bmp.getWidth() * 0.5f,
                    bmp.getHeight() * 0.5f);
            try {
                Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                        bmp.getHeight(), matrix, true);
                // createBitmap can return the same object, which must not be recycled.
                if (bmp2 != bmp) {
                    bmp.recycle();
                    bmp = bmp2;
                }
            } catch (Throwable ex) {
                Log.w(TAG, "Failed to rotate bitmap", ex);
            }
        }
        return bmp;
    }

    /**
     * Read from a dimension once and then cached.
     */
    public int getPicture_frame_height() {
        if (mPicture_frame_height == 0) {
            mPicture_frame_height = (int) getContext().getResources().getDimension(
                    R.dimen.moodalbum_picture_frame_height);
        }
        return mPicture_frame_height;
    }

    /**
     * Display width minus both margins: 1080 - 40 - 40 = 1000.
     */
    public int getPicture_frame_width() {
        if (mPicture_frame_padding_left == 0) {
            mPicture_frame_padding_left = (int) getContext().getResources().getDimension(
                    R.dimen.moodalbum_edit_picture_margin_left);
        }
        if (mPicture_frame_padding_right == 0) {
            mPicture_frame_padding_right = (int)getContext().getResources().getDimension(
                    R.dimen.moodalbum_edit_picture_margin_right);
        }
        return getWindowManager().getDefaultDisplay().getWidth()
                - mPicture_frame_padding_left - mPicture_frame_padding_right;
    }

    public void sendMessage(int command, Object obj) {
        sendMessage(command, obj, 0);
    }

    /**
     * Posts a new message carrying the code and object after delay milliseconds; 0 posts it for
     * the next turn of the looper.
     */
    public void sendMessage(int command, Object obj, int delay) {
        Message message = new Message();
        message.what = command;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Each timeline item's tag must be a DpTimelineComposition; its path opens the edit dialog and
     * the item view is where the show animation starts.
     */
    View.OnClickListener mTimeLineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showEditPictureDialogInner(((DpTimelineComposition) view.getTag()).getPath(), view);
        }
    };

    /**
     * Composes the saved picture: background, the loaded picture at the origin, then the band
     * below the photo repainted and filled with the mood text and the date. Returns null when no
     * picture is loaded.
     */
    final Bitmap saveEditPicture(){
        Bitmap bitmap = null;
        if (mEditBitmap != null) {
            int[] size = getPictureSize();
            int width = size[0];
            int height = size[1];
            int targetW = Math.round(mCameraPreviewFg.getWidth() * PICTURE_SCALE);
            int targetH = Math.round(mCameraPreviewFg.getHeight() * PICTURE_SCALE);
            int lineHeight = (int) (mMoodPaint.descent() + 0.5f - mMoodPaint.ascent());
            // the picture keeps the same margin on top as on the sides
            int left = (width - targetW) / 2;
            // Same margin rule as creatResizedBitmap, so the band starts where the photo ends.
            int editTop = left + targetH;
            Canvas canvas = new Canvas();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            initPictureBg();
            if (mPictureBgDrawable != null) {
                mPictureBgDrawable.setBounds(0,0,width,height);
                mPictureBgDrawable.draw(canvas);
            }
            canvas.save();
            // The loaded picture already holds frame, photo and old caption, and is drawn unscaled
            // at the origin.
            canvas.drawBitmap(mEditBitmap, 0, 0, mMoodPaint);
            canvas.restore();
            Rect r = new Rect();
            // Redrawing the background clipped to this rectangle wipes the old caption before new
            // text is drawn.
            r.set(0, editTop, mEditBitmap.getWidth(), height);
            canvas.save();
            canvas.clipRect(r);
            if (mPictureBgDrawable != null) {
                mPictureBgDrawable.draw(canvas);
            }
            String text = mEditText.getText().toString();
            // Wraps the mood text to the photo width; an empty text gives one empty line.
            String[] strList = autoSplit(text, mMoodPaint, targetW);
            float x = left;
            // Lines start at the band's two-line center and step down by lineHeight plus 5, so
            // longer texts extend further down.
            float y = ((height - editTop - lineHeight * 2) / 2.0f + editTop)
                    - mMoodPaint.ascent();
            for (String str : strList) {
                canvas.drawText(str, x, y, mMoodPaint);
                y += lineHeight + 5;
            }
            CharSequence title = getCurrentDate(getContext());
            int titleWidth = (int) mDatePaint.measureText((String) title);
            strList = autoSplit((String) title, mDatePaint, targetW);
            // Date right-aligned at the photo's edge minus 5, on the second line of the band,
            // using the mood paint's line metrics.
            x = width - titleWidth - left - 5;
            y = ((height - editTop - lineHeight * 2) / 2.0f + editTop)
                    - mMoodPaint.ascent() + lineHeight + 5;
            canvas.drawText(title, 0, title.length(), x, y, mDatePaint);
            canvas.restore();
        }
        return bitmap;
    }

    boolean mIsCanCapture;
    public boolean mIsStoreImage;

    /**
     * Returns <internal dir>/<name> plus the extension: .raw only for "raw" in any case, .jpg for
     * jpeg, null or anything else.
     */
    final String getPath(String defaultPath, String format) {
        String ext = ".jpg";
        if (format != null && !format.equalsIgnoreCase("jpeg")) {
            if (format.equalsIgnoreCase("raw")) {
                ext = ".raw";
            } else {
                ext = ".jpg";
            }
        }
        return Storage.getInternalSdDirectory() + File.separator
                + defaultPath + ext;
    }

    //---------------------------------------------------------------------
    //---private function about edit picture
    //---------------------------------------------------------------------
    final void hideSoftKeyboard(PictureEditText view) {
        // Uses the host view's context, the same one the edit dialog is built with.
        if (view != null) {
            Context context = getLauncherContext();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks for the keyboard on the mood field; does nothing for a null view or no input method
     * manager.
     */
    protected void showSoftKeyboard(PictureEditText view) {
        if (view != null) {
            Context context = getLauncherContext();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }

    /**
     * Requires this view to sit inside an AppWidgetHostView.
     */
    private Context getLauncherContext() {
        return findHostView(this).getContext();
    }

    /**
     * Short toast from a string resource, in this view's context.
     */
    public void showToast(int stringResId) {
        Context context = getContext();
        Toast.makeText(context, stringResId,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the slide-show button only while the timeline has children, and keeps it updated
     * through a child-count listener.
     */
    private void initSildeShowAbout(){

        setSlideShowVisibility();
        if(mTimelineContainer != null){
            mTimelineContainer.setOnChildCountChangedListener(new ChildCountChangedListener(this));
        }
    }

    /**
     * Visible with at least one timeline child, invisible otherwise.
     */
    private void setSlideShowVisibility(){
        boolean showFlag = false;
        if(mTimelineContainer != null
                && mTimelineContainer.getChildCount() > 0){
            showFlag = true;
        }
        mSlideShow.setVisibility(showFlag ? View.VISIBLE : View.INVISIBLE);
    }

    private void uninitSildeShowAbout(){
        if(mTimelineContainer != null){
            mTimelineContainer.setOnChildCountChangedListener(null);
        }
    }

    /**
     * Runs on the handler once a picture is stored; with an empty timeline the file observer is
     * stopped and started again before the first item is added.
     */
    public void storeSuss(DpTimelineInfo info){
        if(mCameraTimelineAdapter.size() == 0){
            unRegisterFileObserver();
            registerFileObserver();
        }
        mCameraTimelineAdapter.add(info);
        // The taken picture flies from the frame to its place on the timeline.
        mAnimateUtil.clearPictureParams();
        mPictureAnimate.setVisibility(View.VISIBLE);
        mAnimateUtil.startPictureAnimation();
    }

    /**
     * No-op until the timeline adapter exists.
     */
    public void addSync(DpTimelineInfo info){
        if(mCameraTimelineAdapter != null){
            mCameraTimelineAdapter.addSync(info);
        }
    }

    /**
     * The observer is created once; each call starts watching again.
     */
    public void registerFileObserver(){
        if(mFileObserver == null){
            mFileObserver = new ImageFileObserver(this,
                    Storage.getInternalSdDirectory());
        }
        mFileObserver.startWatching();
    }

    public void unRegisterFileObserver(){
        if(mFileObserver != null){
            mFileObserver.stopWatching();
        }
    }

    /**
     * Swallows every touch while the camera open animation runs, while a taken picture flies to
     * the timeline, or during the store window, so no child receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mAnimator serves both open and close, so this is also true during a close, including its
        // start delay.
        if(mAnimateUtil.isOpenCameraAnimation()){
            Log.e(TAG, "dispatchTouchEvent, open animation, return true");
            return true;
        }
        if(mAnimateUtil.isTakePhotoAnimation() || mIsStoreImage){
            Log.e(TAG, "dispatchTouchEvent, mAnimateUtil.isTakePhotoAnimation() = " +
                    mAnimateUtil.isTakePhotoAnimation());
            Log.e(TAG, "dispatchTouchEvent, mIsStoreImage = " + mIsStoreImage);
            Log.e(TAG, "dispatchTouchEvent, return true");
            return true;
        }else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Closes an open camera (animated) first, then shows the picture at the given path in the
     * dialog. While a show animation runs the call is ignored.
     */
    final void showEditPictureDialogInner(String animateWord,View
            view) {
        if (mCameraManager.cameraIsOpened()) {
            Log.d(TAG, "showEditPictureWindowInner closeCamera.");
            closeCamera();
        }
        inflateEditPictureFrame();
        // The picture file is decoded at full size; a file that cannot be read leaves mEditBitmap
        // null and the view empty.
        if (mEditPictureWindowFrame != null && !mAnimateUtil.isShowEditWindowAnimation()) {
            mEditPictureWindowFrame.setVisibility(View.VISIBLE);
            // The picture file itself is edited, at full size.
            clearEditPicture();
            mEditBitmap = BitmapFactory.decodeFile(animateWord);
            mEditPicture.setImageBitmap(mEditBitmap);
            mEditText.setText(null);
            mEditText.setVisibility(View.INVISIBLE);
            mPosButton.setVisibility(View.INVISIBLE);
            mNegButton.setVisibility(View.INVISIBLE);
            Resources res = getContext().getResources();
            mPosButton.setText(res.getString(R.string.moodalbum_edit));
            mNegButton.setText(res.getString(R.string.moodalbum_delete));
            // The path stays on the window frame so save and delete know which file to change.
            mEditPictureWindowFrame
                    .setTag(animateWord);

            showEditPictureDialog();

            // The chosen timeline item's view gives the starting rotation of the show animation.
            mAnimateUtil.startEditPictureFrameShowAnimate(view);
        } else {
            Log.e(TAG, "showEditPictureWindowInner mEditPictureFrame = null");
        }
    }


    /**
     * Inflates the dialog content once; the root must be an EditFrameLayout and the inner frame an
     * EditPictureFrame, or the casts fail.
     */
    private void inflateEditPictureFrame(){
        if(mEditPictureWindowFrame == null){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            mEditPictureWindowFrame = (FrameLayout) inflater.inflate(R.layout.moodalbum_edit_frame, null, false);

            EditFrameLayout editFrameLayout = (EditFrameLayout) mEditPictureWindowFrame;
            editFrameLayout.setFrame(this);

            mEditButtonFrame = (FrameLayout) editFrameLayout.findViewById(R.id.edit_button_frame);
            mPosButton = (Button) editFrameLayout.findViewById(R.id.positiveButton);
            mNegButton = (Button) editFrameLayout.findViewById(R.id.negativeButton);
            mEditPictureFrame = (EditPictureFrame) editFrameLayout.findViewById(R.id.edit_picture_frame);
            mEditPicture = (ImageView) editFrameLayout.findViewById(R.id.edit_picture);
            // Both names refer to one view; uninit recycles it through mEditView.
            mEditView = mEditPicture;
            mEditText = (PictureEditText) editFrameLayout.findViewById(R.id.edit_mood);

            mPosButton.setOnClickListener(new PositiveClickListener(this));
            mNegButton.setOnClickListener(new NegativeClickListener(this));
            mEditPicture.setOnClickListener(new EditPictureClickListener(this));
            mEditPictureWindowFrame.setOnClickListener(new EditFrameClickListener(this));
        }
    }

    /**
     * Builds the dialog once with the host view's context and a transparent style; each show
     * starts in STEP_IDLE.
     */
    private void showEditPictureDialog(){
        if(mEditDialog == null) {
            mEditDialog = new CustomDialog(getLauncherContext(), R.style.MoodAlbumTransparent2);
            mEditDialog.setContentView(mEditPictureWindowFrame);
            mEditDialog.setDialogWindowFocusChangedListener(this);

            WindowManager.LayoutParams lp = mEditDialog.getWindow().getAttributes();
            // Replaces all window flags with this single one rather than adding to them.
            lp.flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            lp.gravity = Gravity.CENTER;

            mEditDialog.setOnDismissListener(new DismissListener(this));
        }
        mEditStep = STEP_IDLE;
        mEditDialog.show();
    }

    /**
     * Dismisses at once, skipping the hide animation, and clears the stored path.
     */
    final void hideEditPictureDialog(boolean isScrolling) {
        if (mEditDialog != null) {
            mEditDialog.dismiss();
        }
        if(mEditPictureWindowFrame != null){
            mEditPictureWindowFrame.setTag(null);
        }
    }

    /**
     * Animated hide: clears and hides the controls and starts the animation whose end dismisses
     * the dialog; a second call during that animation does nothing.
     */
    public void hideEditPictureDialog() {
        if (!mAnimateUtil.isHideEditPictureAnimation()) {
            mEditText.setText(null);
            mEditText.setVisibility(View.INVISIBLE);
            mPosButton.setVisibility(View.INVISIBLE);
            mNegButton.setVisibility(View.INVISIBLE);
            mAnimateUtil.startEditPictureHideAnimate();
        }
    }

    /**
     * The listener is created once and enabled on attach, disabled on detach.
     */
    private void enableOrientationListener(boolean enable) {
        if (mOrientationListener == null) {
            mOrientationListener = new MyOrientationEventListener(this, getContext());
        }
        if (enable) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Removes the picture from the timeline first, then its media database entry and the file, but
     * only when the path is an existing regular file. Without a timeline adapter nothing is done.
     */
    final void deletePicture(final String filePath) {
        if (mCameraTimelineAdapter != null) {
            mCameraTimelineAdapter.remove(filePath, false, getPictureSize());
            File deleteFile = new File(filePath);
            if (deleteFile.isFile() && deleteFile.exists()) {
                FileUtils.deleteUriInMediaDB(getContext(), filePath);
                FileUtils.deleteFile(filePath);
            }
        }
    }

    //---------------------------------------------------------------------------
    //---------------------Measure text size
    /**
     * method name: autoSplit Description: Automatic line feed according to the set width
     *
     * @param content  need split of string
     * @param p        paint
     * @param width    paint of width
     * @return String[], split the result string
     */
    private String[] autoSplit(String content, TextPaint p, float width) {
        // Greedy wrap: extends the current line one character at a time and breaks just before the
        // character that would overflow. With 10 px characters and width 25, "abcdef" gives "ab",
        // "cd", "ef".
        int length = content.length();
        float textWidth = p.measureText(content);

        // Text that fits, including an empty string, is returned as one line.
        if (textWidth <= width) {
            return new String[]{content};
        }
        int start = 0, end = 1, i = 0;
        // The array has a slot per character, and at least the measured width divided by the line
        // width, rounded up. Unused slots are trimmed on return.
        int lines = (int) Math.ceil(textWidth / width); // lines of split
        String[] lineTexts = new String[Math.max(lines, length)];
        while (start < length) {
            // On overflow the line ends before the last added character, and that character opens
            // the next line.
            if (p.measureText(content, start, end) > width) { // when text
                // width more
                // than has
                // been set,
                // split said
                lineTexts[i++] = (String) content.subSequence(start, end - 1);
                start = end - 1;
                continue;
            }
            if (end == length) { // split remaining texts
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        // i indexes the last line written, so i + 1 entries are kept.
        return Arrays.copyOf(lineTexts, i + 1);
    }

    /**
     * With the dialog's soft input mode unspecified the picture frame is lifted by
     * mEdit_frame_positon_y_adjust; with any other mode it stays in place.
     */
    public void adjustEditFramePostion() {
        if (mEditDialog != null && mEditPictureFrame != null) {
            if (mEditDialog.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                mEditPictureFrame.setTranslationY(0);
            } else {
                mEditPictureFrame.setTranslationY(0 - mEdit_frame_positon_y_adjust);
            }
        }
    }

    /**
     * The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
     */
    public void clearEditPicture(){
        if(mEditPicture != null) {
            mEditPicture.setImageBitmap(null);
        }

        if(mEditBitmap != null && !mEditBitmap.isRecycled()) {
            mEditBitmap.recycle();
            mEditBitmap = null;
        }
    }

    /**
     * True when the widget's left edge is within touch slop of the screen layout's scroll
     * position: slop 16, left 1080 and scrollX 1070 gives 10, true; scrollX 0 gives false.
     */
    public boolean isInCurrentScreen() {
        if (-1 == mTouchSlop) {
            mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        }

        AppWidgetHostView hostView = findHostView(this);

        ViewGroup widgetView = null;
        ViewGroup layoutView = null;
        if (null != hostView) {
            try {
                // Widget layout
                widgetView = (ViewGroup) hostView.getParent();
            } catch (Exception e) {
                widgetView = null;
            }

            if (null != widgetView) {
                // <Screen> layout
                layoutView = (ViewGroup) widgetView.getParent();
            }
        }

        if (null == widgetView || null == layoutView) {
            return false;
        }
        // Without a host view, widget layout or screen layout the widget counts as not on the
        // current screen.
        return Math.abs(widgetView.getLeft() - layoutView.getScrollX()) <= mTouchSlop;
    }
    /**
     * -1 until the first isInCurrentScreen call reads the scaled touch slop.
     */
    private int mTouchSlop;

    /**
     * Static nested class that reaches the frame through an explicit reference. Each start method
     * builds a new AnimatorSet; listeners are mostly cached in fields and rebuilt when a getter
     * passes reset true.
     */
    static class AnimateUtil {
        private static final int CLOSE_BTN_TRANS_DURATION = 200;
        private static final boolean DEBUG = false;
        private static final int EDITBTN_TRANS_DURATION = 300;
        private static final int EDIT_PICTURE_DURATION = 400;
        private static final int FOREGROUND_ALPHA_DURATION = 500;
        private static final int HIDE_PICTURE_DURATION = 200;
        /**
         * The hide animation shrinks the picture to this fraction of full size.
         */
        private static final float HIDE_PICTURE_SCALE = 0.7F;
        public static final int IMAGE_VIEW_SHOW_DURATION = 200;
        /**
         * Start delay of the preview foreground fade in the open animation, in milliseconds.
         */
        private static final int OPEN_CAMERA_COST = 1300;
        private static final int OPEN_CAMERA_ROTATE_DURATION = 300;
        private static final int OPEN_CAMERA_SCALE_DURATION = 150;
        private static final int OPEN_CAMERA_TRANS_DURATION = 150;
        private static final int PICTURE_ROTATE_DURATION = 500;
        public static final int PICTURE_SCALE_DURATION = 400;
        public static final int PICTURE_TRANS_DURATION = 500;
        private static final String TAG = "AnimateUtil";
        private static final int TAKEPICTURE_ALPHA_DURATION = 200;
        private static final int TAKEPICTURE_FADEIN_DURATION = 150;
        private static final int TAKEPICTURE_FADEOUT_DURATION = 150;
        private DecelerateInterpolator mDecelerateInterpolator;

        /**
         * Set once in the constructor and fixed for the life of the helper.
         */
        final int PICAURE_ROTATE;
        final float PICAURE_SCALE_X;
        final float PICAURE_SCALE_Y;
        final int PICAURE_TRANS_X;
        final int PICAURE_TRANS_Y;
        AnimatorSet mAnimator;
        private AnimatorListenerAdapter mCloseBtnAnimationListener;
        private CameraAnimatorUpdateListener mCloseBtnAnimationUpdateListener;
        private AnimatorListenerAdapter mCloseCameraAnimationListener;
        int mCloseCameraBtnTransOffsetX;
        private AnimatorListenerAdapter mEditBtnTransAnimationListener;
        private CameraAnimatorUpdateListener mEditBtnTransAnimationUpdateListener;
        int mEditButtonFrameTransOffsetY;
        private AnimatorSet mEditPictureHideAnimate;
        float mEditPictureRotate;
        float mEditPictureScaleX;
        float mEditPictureScaleY;
        private AnimatorSet mEditPictureShowAnimate;
        int mEditPictureTransX;
        int mEditPictureTransY;
        private AnimatorListenerAdapter mFgAlphaAnimationListener;
        private CameraAnimatorUpdateListener mFgAlphaAnimationUpdateListener;
        private AnimatorListenerAdapter mHideEditPictureAnimationListener;
        private AnimatorListenerAdapter mHideEditPictureAphaAnimationListener;
        private CameraAnimatorUpdateListener mHideEditPictureAphaAnimationUpdateListener;
        private AnimatorListenerAdapter mHideEditPictureRotateAnimationListener;
        private CameraAnimatorUpdateListener mHideEditPictureRotateAnimationUpdateListener;
        private AnimatorListenerAdapter mHideEditPictureScaleAnimationListener;
        private CameraAnimatorUpdateListener mHideEditPictureScaleAnimationUpdateListener;
        private AnimatorListenerAdapter mHideEditPictureTransAnimationListener;
        private CameraAnimatorUpdateListener mHideEditPictureTransAnimationUpdateListener;
        public int[] mOldPos;
        private AnimatorListenerAdapter mOpenCameraAnimationListener;
        int mOpenCameraBtnTransOffsetX;
        int mOpenCameraBtnTransOffsetY;
        private AnimatorListenerAdapter mPictureAnimationListener;
        private AnimatorSet mPictureAnimator;
        private AnimatorListenerAdapter mPictureRotateAnimationListener;
        private CameraAnimatorUpdateListener mPictureRotateAnimationUpdateListener;
        float mPictureRotateX;
        private AnimatorListenerAdapter mPictureScaleAnimationListener;
        private CameraAnimatorUpdateListener mPictureScaleAnimationUpdateListener;
        private AnimatorListenerAdapter mPictureTransAnimationListener;
        private CameraAnimatorUpdateListener mPictureTransAnimationUpdateListener;
        int mPictureTransOffsetY;
        private AnimatorListenerAdapter mRotateAnimationListener;
        private CameraAnimatorUpdateListener mRotateAnimationUpdateListener;
        private AnimatorListenerAdapter mScaleAnimationListener;
        private CameraAnimatorUpdateListener mScaleAnimationUpdateListener;
        private AnimatorListenerAdapter mShowEditPictureAnimationListener;
        private AnimatorListenerAdapter mShowEditPictureRotateAnimationListener;
        private CameraAnimatorUpdateListener mShowEditPictureRotateAnimationUpdateListener;
        private AnimatorListenerAdapter mShowEditPictureScaleAnimationListener;
        private CameraAnimatorUpdateListener mShowEditPictureScaleAnimationUpdateListener;
        private AnimatorListenerAdapter mShowEditPictureTransAnimationListener;
        private CameraAnimatorUpdateListener mShowEditPictureTransAnimationUpdateListener;
        private AnimatorListenerAdapter mTakePhoteFadeAnimationListener;
        private AnimatorListenerAdapter mTakePhotoAlphaFadeInAnimationListener;
        private CameraAnimatorUpdateListener mTakePhotoAlphaFadeInAnimationUpdateListener;
        private AnimatorListenerAdapter mTakePhotoAlphaFadeOutAnimationListener;
        private CameraAnimatorUpdateListener mTakePhotoAlphaFadeOutAnimationUpdateListener;
        AnimatorSet mTakePhotoShineAnimator;
        private AnimatorListenerAdapter mTakePictureAlphaAnimationListener;
        private CameraAnimatorUpdateListener mTakePictureAlphaAnimationUpdateListener;
        private AnimatorListenerAdapter mTransAnimationListener;
        private CameraAnimatorUpdateListener mTransAnimationUpdateListener;

        final CameraPreviewFrame frame;

        /**
         * Only the open/close, shutter shine and picture flight listeners are built here; the rest
         * are created on demand by the getters.
         */
        public AnimateUtil(CameraPreviewFrame previewFrame) {
            frame = previewFrame;
            PICAURE_ROTATE = 20;
            PICAURE_SCALE_X = 0.3F;
            PICAURE_SCALE_Y = 0.3F;
            PICAURE_TRANS_X = 100;
            PICAURE_TRANS_Y = 100;
            mAnimator = null;
            mCloseBtnAnimationListener = null;
            mCloseBtnAnimationUpdateListener = null;
            mCloseCameraAnimationListener = null;
            mCloseCameraBtnTransOffsetX = 0;
            mDecelerateInterpolator = null;
            mEditBtnTransAnimationListener = null;
            mEditBtnTransAnimationUpdateListener = null;
            mEditButtonFrameTransOffsetY = 0;
            mEditPictureHideAnimate = null;
            mEditPictureRotate = 0.0F;
            mEditPictureScaleX = 0.0F;
            mEditPictureScaleY = 0.0F;
            mEditPictureShowAnimate = null;
            mEditPictureTransX = 0;
            mEditPictureTransY = 0;
            mFgAlphaAnimationListener = null;
            mFgAlphaAnimationUpdateListener = null;
            mHideEditPictureAnimationListener = null;
            mHideEditPictureAphaAnimationListener = null;
            mHideEditPictureAphaAnimationUpdateListener = null;
            mHideEditPictureRotateAnimationListener = null;
            mHideEditPictureRotateAnimationUpdateListener = null;
            mHideEditPictureScaleAnimationListener = null;
            mHideEditPictureScaleAnimationUpdateListener = null;
            mHideEditPictureTransAnimationListener = null;
            mHideEditPictureTransAnimationUpdateListener = null;
            mOldPos = new int[2];
            mOpenCameraAnimationListener = null;
            mOpenCameraBtnTransOffsetX = 0;
            mOpenCameraBtnTransOffsetY = 0;
            mPictureAnimationListener = null;
            mPictureAnimator = null;
            mPictureRotateAnimationListener = null;
            mPictureRotateAnimationUpdateListener = null;
            mPictureRotateX = 20.0F;
            mPictureScaleAnimationListener = null;
            mPictureScaleAnimationUpdateListener = null;
            mPictureTransAnimationListener = null;
            mPictureTransAnimationUpdateListener = null;
            mPictureTransOffsetY = 0;
            mRotateAnimationListener = null;
            mRotateAnimationUpdateListener = null;
            mScaleAnimationListener = null;
            mScaleAnimationUpdateListener = null;
            mShowEditPictureAnimationListener = null;
            mShowEditPictureRotateAnimationListener = null;
            mShowEditPictureRotateAnimationUpdateListener = null;
            mShowEditPictureScaleAnimationListener = null;
            mShowEditPictureScaleAnimationUpdateListener = null;
            mShowEditPictureTransAnimationListener = null;
            mShowEditPictureTransAnimationUpdateListener = null;
            mTakePhoteFadeAnimationListener = null;
            mTakePhotoAlphaFadeInAnimationListener = null;
            mTakePhotoAlphaFadeInAnimationUpdateListener = null;
            mTakePhotoAlphaFadeOutAnimationListener = null;
            mTakePhotoAlphaFadeOutAnimationUpdateListener = null;
            mTakePhotoShineAnimator = null;
            mTakePictureAlphaAnimationListener = null;
            mTakePictureAlphaAnimationUpdateListener = null;
            mTransAnimationListener = null;
            mTransAnimationUpdateListener = null;
            initCameraAnimateListener();
            initTakePhoteAnimateListener();
            initPictureAnimateListener();
        }

        /**
         * Puts the open button back to identity scale, translation and rotation.
         */
        final void clearOpenCameraBtnAnimateParams() {
            frame.mOpenCamera.setScaleX(1.0F);
            frame.mOpenCamera.setScaleY(1.0F);
            frame.mOpenCamera.setTranslationY(0.0F);
            frame.mOpenCamera.setTranslationX(0.0F);
            frame.mOpenCamera.setRotationY(0.0F);
        }

        /**
         * Identity transform for the picture frame, as onMediaChange requires.
         */
        final void clearPictureFrameParams() {
            frame.mPictureFrame.setRotationX(0.0F);
            frame.mPictureFrame.setTranslationY(0.0F);
            frame.mPictureFrame.setScaleX(1.0F);
            frame.mPictureFrame.setScaleY(1.0F);
        }

        /**
         * Resets the flying picture before each flight, so it starts from its resting place.
         */
        final void clearPictureParams() {
            frame.mPictureAnimate.setTranslationX(0.0F);
            frame.mPictureAnimate.setTranslationY(0.0F);
            frame.mPictureAnimate.setScaleX(1.0F);
            frame.mPictureAnimate.setScaleY(1.0F);
            frame.mPictureAnimate.setRotation(0.0F);
        }

        /**
         * Both listeners raise frame.mIsAnimating for the length of the set, which makes onClick
         * ignore clicks.
         */
        private void initCameraAnimateListener() {
            mOpenCameraAnimationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    frame.mIsAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    frame.mIsAnimating = false;
                    // The open button has swapped places with the shutter; it rests untransformed
                    // for the next close.
                    clearOpenCameraBtnAnimateParams();
                }
            };
            mCloseCameraAnimationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    frame.mIsAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end of a close animation applies the closed-camera UI.
                    frame.mIsAnimating = false;
                    frame.onCloseCameraAnimationEnd();
                }
            };
        }

        // reset drops the cached listeners so they are rebuilt with the new arguments
        private void initCloseBtnAnimateListener(boolean reset, boolean opening) {
            if (reset) {
                mCloseBtnAnimationListener = null;
                mCloseBtnAnimationUpdateListener = null;
            }
            if (mCloseBtnAnimationListener == null)
                mCloseBtnAnimationListener = new CloseCameraVisibilityListener(this, opening);
            if (mCloseBtnAnimationUpdateListener == null)
                mCloseBtnAnimationUpdateListener = new CloseCameraUpdate(this, opening);
        }

        /**
         * Button slide listeners for the edit dialog; the getter always resets them.
         */
        private void initEditBtnTransAnimateListener(boolean reset) {
            if (reset) {
                mEditBtnTransAnimationListener = null;
                mEditBtnTransAnimationUpdateListener = null;
            }
            if (mEditBtnTransAnimationListener == null)
                mEditBtnTransAnimationListener = new EditButtonFrameListener(this);
            if (mEditBtnTransAnimationUpdateListener == null) {
                mEditBtnTransAnimationUpdateListener = new EditButtonTranslateListener(this);
            }
        }

        /**
         * The rotation captured here is the timeline item's, from which the picture turns back
         * upright.
         */
        private void initEditPictureRotateAnimateListener(boolean reset, float rotation) {
            if (reset) {
                mShowEditPictureRotateAnimationListener = null;
                mShowEditPictureRotateAnimationUpdateListener = null;
            }
            if (mShowEditPictureRotateAnimationListener == null)
                mShowEditPictureRotateAnimationListener = new AnimatorListenerAdapter() {
                };
            if (mShowEditPictureRotateAnimationUpdateListener == null)
                mShowEditPictureRotateAnimationUpdateListener = new EditPictureRotateUpdate(this, rotation);
        }

        private void initEditPictureScaleAnimateListener(boolean reset) {
            if (reset) {
                mShowEditPictureScaleAnimationListener = null;
                mShowEditPictureScaleAnimationUpdateListener = null;
            }
            if (mShowEditPictureScaleAnimationListener == null)
                mShowEditPictureScaleAnimationListener = new AnimatorListenerAdapter() {
                };
            if (mShowEditPictureScaleAnimationUpdateListener == null)
                mShowEditPictureScaleAnimationUpdateListener = new CameraAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(float percent, float percentFraction) {
                        // From the timeline thumbnail's scale (set at start) to full size.
                        frame.mEditPicture.setScaleX(mEditPictureScaleX * percent + percentFraction);
                        frame.mEditPicture.setScaleY(mEditPictureScaleY * percent + percentFraction);
                    }
                };
        }

        private void initEditPictureTransAnimateListener(boolean reset) {
            if (reset) {
                mShowEditPictureTransAnimationListener = null;
                mShowEditPictureTransAnimationUpdateListener = null;
            }
            if (mShowEditPictureTransAnimationListener == null)
                mShowEditPictureTransAnimationListener = new AnimatorListenerAdapter() {
                };
            if (mShowEditPictureTransAnimationUpdateListener == null)
                mShowEditPictureTransAnimationUpdateListener = new CameraAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(float percent, float percentFraction) {
                        // From the start offset back to the picture's place.
                        frame.mEditPicture.setTranslationX(mEditPictureTransX * percent);
                        frame.mEditPicture.setTranslationY(mEditPictureTransY * percent);
                    }
                };
        }

        /**
         * The target alpha goes into both listeners, so the getter resets them for each open or
         * close.
         */
        private void initFgAlphaAnimateListener(boolean reset, float alpha) {
            if (reset) {
                mFgAlphaAnimationListener = null;
                mFgAlphaAnimationUpdateListener = null;
            }
            if (mFgAlphaAnimationListener == null) {
                mFgAlphaAnimationListener = new CameraPreviewFgFadeListener(this, alpha);
            }
            if (mFgAlphaAnimationUpdateListener == null) {
                mFgAlphaAnimationUpdateListener = new CameraPreviewFgAlphaUpdate(this, alpha);
            }
        }

        /**
         * A new end listener is built on every call, whatever reset says.
         */
        private void initHideEditPictureAnimateListener(boolean reset, View view) {
            if (reset) {
                mHideEditPictureAnimationListener = null;
            }
            mHideEditPictureAnimationListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The edit window is gone once the picture has faded out. The frame keeps its
                    // picture's path for the dialog's dismiss listener.
                    frame.mEditPictureWindowFrame.setVisibility(View.INVISIBLE);
                    frame.mEditDialog.dismiss();
                }
            };
        }

        private void initHideEditPictureAphaAnimateListener(boolean reset) {
            if (reset) {
                mHideEditPictureAphaAnimationListener = null;
                mHideEditPictureAphaAnimationUpdateListener = null;
            }
            if (mHideEditPictureAphaAnimationListener == null) {
                mHideEditPictureAphaAnimationListener = new AnimatorListenerAdapter() {
                };
            }
            if (mHideEditPictureAphaAnimationUpdateListener == null) {
                mHideEditPictureAphaAnimationUpdateListener = new CameraAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(float percent, float percentFraction) {
                        // The value falls 1 to 0, and the picture fades with it.
                        frame.mEditPicture.setAlpha(percentFraction);
                    }
                };
            }
        }

        private void initHideEditPictureRotateAnimateListener(boolean reset, float rotation) {
            if (reset) {
                mHideEditPictureRotateAnimationListener = null;
                mHideEditPictureRotateAnimationUpdateListener = null;
            }
            if (mHideEditPictureRotateAnimationListener == null) {
                mHideEditPictureRotateAnimationListener = new AnimatorListenerAdapter() {
                };
            }
            if (mHideEditPictureRotateAnimationUpdateListener == null) {
                // The rotation given here is stored in the new update listener.
                mHideEditPictureRotateAnimationUpdateListener = new EditPictureUnrotateUpdate(this, rotation);
            }
        }

        private void initHideEditPictureScaleAnimateListener(boolean reset) {
            if (reset) {
                mHideEditPictureScaleAnimationListener = null;
                mHideEditPictureScaleAnimationUpdateListener = null;
            }

            if (mHideEditPictureScaleAnimationListener == null) {
                mHideEditPictureScaleAnimationListener = new AnimatorListenerAdapter() {
                };
            }

            if (mHideEditPictureScaleAnimationUpdateListener == null) {
                mHideEditPictureScaleAnimationUpdateListener = new CameraAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(float percent, float percentFraction) {
                        // The value falls 1 to 0: the picture shrinks from full size to
                        // HIDE_PICTURE_SCALE.
                        float scale = HIDE_PICTURE_SCALE + (1.0F - HIDE_PICTURE_SCALE) * percentFraction;
                        frame.mEditPicture.setScaleX(scale);
                        frame.mEditPicture.setScaleY(scale);
                    }
                };
            }
        }

        /**
         * Built once in the constructor and added to every picture flight set.
         */
        private void initPictureAnimateListener() {
            mPictureAnimationListener = new PictureAnimatorListener(this);
        }

        /**
         * The three picture flight pairs are rebuilt each time a flight starts.
         */
        private void initPictureRotateAnimateListener(boolean reset) {
            if (reset) {
                mPictureRotateAnimationListener = null;
                mPictureRotateAnimationUpdateListener = null;
            }
            if (mPictureRotateAnimationListener == null)
                mPictureRotateAnimationListener = new PictureRotationResetListener(this);
            if (mPictureRotateAnimationUpdateListener == null)
                mPictureRotateAnimationUpdateListener = new PictureRotateScaleUpdateListener(this);
        }

        private void initPictureScaleAnimateListener(boolean reset) {
            if (reset) {
                mPictureScaleAnimationListener = null;
                mPictureScaleAnimationUpdateListener = null;
            }
            if (mPictureScaleAnimationListener == null)
                mPictureScaleAnimationListener = new PictureAnimateReturnListener(this);
            if (mPictureScaleAnimationUpdateListener == null)
                mPictureScaleAnimationUpdateListener = new PictureAnimateReturnUpdateListener(this);
        }

        private void initPictureTransAnimateListener(boolean reset) {
            if (reset) {
                mPictureTransAnimationListener = null;
                mPictureTransAnimationUpdateListener = null;
            }
            if (mPictureTransAnimationListener == null)
                mPictureTransAnimationListener = new PictureFrameOffsetListener(this);
            if (mPictureTransAnimationUpdateListener == null) {
                mPictureTransAnimationUpdateListener = new PictureFrameOffsetUpdateListener(this);
            }
        }

        /**
         * Built once with the degrees of the first call and reused by every later open animation.
         */
        private void initRotateAnimateListener(float degrees) {
            if (mRotateAnimationListener == null) {
                mRotateAnimationListener = new OpenCameraRotateEndListener(this);
            }
            if (mRotateAnimationUpdateListener == null) {
                mRotateAnimationUpdateListener = new OpenCameraRotateUpdate(this, degrees);
            }
        }

        /**
         * Like the rotate pair, kept from the first call with its scale.
         */
        private void initScaleAnimateListener(float scale) {
            if (mScaleAnimationListener == null) {
                mScaleAnimationListener = new AnimatorListenerAdapter() {
                };
            }
            if (mScaleAnimationUpdateListener == null) {
                mScaleAnimationUpdateListener = new OpenCameraScaleUpdate(this, scale);
            }
        }

        private void initShowEditPictureAnimateListener(boolean reset, View view) {
            if (reset) {
                mShowEditPictureAnimationListener = null;
            }
            mShowEditPictureAnimationListener = new EditPictureStartListener(this, view);
        }

        private void initTakePhoteAnimateListener() {
            mTakePhoteFadeAnimationListener = new TakePhotoBackgroundShowListener(this);
        }

        /**
         * The alpha argument is not stored; the fade-in listeners are built fresh on every shine.
         */
        private void initTakePhotoFadeInAnimateListener(boolean reset, float alpha) {
            if (reset) {
                mTakePhotoAlphaFadeInAnimationListener = null;
                mTakePhotoAlphaFadeInAnimationUpdateListener = null;
            }
            if (mTakePhotoAlphaFadeInAnimationListener == null)
                mTakePhotoAlphaFadeInAnimationListener = new TakePhotoBackgroundRestoreListener(this);
            if (mTakePhotoAlphaFadeInAnimationUpdateListener == null)
                mTakePhotoAlphaFadeInAnimationUpdateListener = new TakePhotoBackgroundAlphaUpdateListener(this);
        }

        private void initTakePhotoFadeOutAnimateListener(boolean reset, float alpha) {
            if (reset) {
                mTakePhotoAlphaFadeOutAnimationListener = null;
                mTakePhotoAlphaFadeOutAnimationUpdateListener = null;
            }
            if (mTakePhotoAlphaFadeOutAnimationListener == null)
                mTakePhotoAlphaFadeOutAnimationListener = new TakePhotoBackgroundRestoreStartListener(this);
            if (mTakePhotoAlphaFadeOutAnimationUpdateListener == null)
                mTakePhotoAlphaFadeOutAnimationUpdateListener = new TakePhotoBackgroundFadeUpdateListener(this);
        }

        private void initTakePictureAlphaAnimateListener(float alpha) {
            if (mTakePictureAlphaAnimationListener == null)
                mTakePictureAlphaAnimationListener = new TakePictureHideListener(this);
            if (mTakePictureAlphaAnimationUpdateListener == null)
                mTakePictureAlphaAnimationUpdateListener = new TakePictureAlphaUpdateListener(this);
        }

        /**
         * Also kept from the first call, including the scale given to the shrink listener.
         */
        private void initTransAnimateListener(float scale) {
            if (mTransAnimationListener == null) {
                mTransAnimationListener = new OpenCameraShrinkListener(this, scale);
            }
            if (mTransAnimationUpdateListener == null) {
                mTransAnimationUpdateListener = new OpenCameraTranslateUpdateListener(this);
            }
        }

        /**
         * Cancels the open/close set and resets the open button, then stops the shutter shine.
         */
        public void cancelAnimate() {
            if (mAnimator != null) {
                mAnimator.cancel();
                clearOpenCameraBtnAnimateParams();
            }
            clearTakePhotoAnmation();
        }

        /**
         * Forgets the last picture flight set, so isTakePhotoAnimation reports false.
         */
        public void clearPictureAnimation() {
            mPictureAnimator = null;
        }

        /**
         * Cancels the shine and hides its overlay at full alpha, ready for the next shot.
         */
        public void clearTakePhotoAnmation() {
            if (mTakePhotoShineAnimator != null) {
                mTakePhotoShineAnimator.cancel();
            }

            if (frame.mTakePhotoBackground != null) {
                frame.mTakePhotoBackground.setAlpha(1.0F);
                frame.mTakePhotoBackground.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 500 ms fade of the preview foreground toward the given alpha, 1 to cover the preview and
         * 0 to reveal it. The start methods create mDecelerateInterpolator before calling this
         * getter.
         */
        public ValueAnimator getCameraPreviewForeGroundAnimate(float alpha) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(FOREGROUND_ALPHA_DURATION);
            animator.setInterpolator(mDecelerateInterpolator);
            initFgAlphaAnimateListener(true, alpha);
            animator.addListener(mFgAlphaAnimationListener);
            animator.addUpdateListener(mFgAlphaAnimationUpdateListener);
            return animator;
        }

        /**
         * opening picks the direction the close button moves: in when the camera opens, out when
         * it closes.
         */
        public ValueAnimator getCloseBtnTransAnimate(boolean opening) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(CLOSE_BTN_TRANS_DURATION);
            animator.setInterpolator(mDecelerateInterpolator);
            initCloseBtnAnimateListener(true, opening);
            animator.addListener(mCloseBtnAnimationListener);
            animator.addUpdateListener(mCloseBtnAnimationUpdateListener);
            return animator;
        }

        public void getCloseButtonAnimate() {
        }

        /**
         * 150 ms linear fade of the edit picture from 1 to 0.
         */
        public ValueAnimator getHideEditPictureAphaAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    1.0F, 0.0F
            }).setDuration(TAKEPICTURE_FADEOUT_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            initHideEditPictureAphaAnimateListener(true);
            animator.addListener(mHideEditPictureAphaAnimationListener);
            animator.addUpdateListener(mHideEditPictureAphaAnimationUpdateListener);
            return animator;
        }

        /**
         * 200 ms linear shrink, the longer half of the hide set, so its end marks when the dialog
         * is dismissed.
         */
        public ValueAnimator getHideEditPictureScaleAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    1.0F, 0.0F
            }).setDuration(HIDE_PICTURE_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            initHideEditPictureScaleAnimateListener(true);
            animator.addListener(mHideEditPictureScaleAnimationListener);
            animator.addUpdateListener(mHideEditPictureScaleAnimationUpdateListener);
            return animator;
        }

        /**
         * 300 ms decelerating turn of the open button by the given degrees.
         */
        public ValueAnimator getOpenCameraBtnRotateAnimate(float degrees) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(OPEN_CAMERA_ROTATE_DURATION);
            animator.setInterpolator(mDecelerateInterpolator);
            initRotateAnimateListener(degrees);
            animator.addListener(mRotateAnimationListener);
            animator.addUpdateListener(mRotateAnimationUpdateListener);
            return animator;
        }

        public ValueAnimator getOpenCameraBtnScaleAnimate(float scale) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(OPEN_CAMERA_SCALE_DURATION);
            animator.setInterpolator(mDecelerateInterpolator);
            initScaleAnimateListener(scale);
            animator.addListener(mScaleAnimationListener);
            animator.addUpdateListener(mScaleAnimationUpdateListener);
            return animator;
        }

        public ValueAnimator getOpenCameraBtnTransAnimate(float scale) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(OPEN_CAMERA_TRANS_DURATION);
            animator.setInterpolator(mDecelerateInterpolator);
            initTransAnimateListener(scale);
            animator.addListener(mTransAnimationListener);
            animator.addUpdateListener(mTransAnimationUpdateListener);
            return animator;
        }

        /**
         * The three flight animators use a fresh DecelerateInterpolator each, not the shared one.
         */
        public ValueAnimator getPictureRotateAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(PICTURE_ROTATE_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            initPictureRotateAnimateListener(true);
            animator.addListener(mPictureRotateAnimationListener);
            animator.addUpdateListener(mPictureRotateAnimationUpdateListener);
            return animator;
        }

        public ValueAnimator getPictureScaleAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(PICTURE_SCALE_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            initPictureScaleAnimateListener(true);
            animator.addListener(mPictureScaleAnimationListener);
            animator.addUpdateListener(mPictureScaleAnimationUpdateListener);
            return animator;
        }

        public ValueAnimator getPictureTransAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(PICTURE_TRANS_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            initPictureTransAnimateListener(true);
            animator.addListener(mPictureTransAnimationListener);
            animator.addUpdateListener(mPictureTransAnimationUpdateListener);
            return animator;
        }

        /**
         * Linear from 1 down to 0.85: progress 0.5 gives 0.925.
         */
        public float getScale(float progress) {
            return 1.0F - 0.15F * progress;
        }

        /**
         * 300 ms linear slide of the edit buttons.
         */
        public ValueAnimator getShowEditBtnTransAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(EDITBTN_TRANS_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            initEditBtnTransAnimateListener(true);
            animator.addListener(mEditBtnTransAnimationListener);
            animator.addUpdateListener(mEditBtnTransAnimationUpdateListener);
            return animator;
        }

        /**
         * 400 ms linear turn starting from the tapped item's rotation.
         */
        public ValueAnimator getShowEditPictureRotateAnimate(View view) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(EDIT_PICTURE_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            initEditPictureRotateAnimateListener(true, view.getRotation());
            animator.addListener(mShowEditPictureRotateAnimationListener);
            animator.addUpdateListener(mShowEditPictureRotateAnimationUpdateListener);
            return animator;
        }

        public ValueAnimator getShowEditPictureScaleAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(EDIT_PICTURE_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            initEditPictureScaleAnimateListener(true);
            animator.addListener(mShowEditPictureScaleAnimationListener);
            animator.addUpdateListener(mShowEditPictureScaleAnimationUpdateListener);
            return animator;
        }

        public ValueAnimator getShowEditPictureTransAnimate() {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(EDIT_PICTURE_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            initEditPictureTransAnimateListener(true);
            animator.addListener(mShowEditPictureTransAnimationListener);
            animator.addUpdateListener(mShowEditPictureTransAnimationUpdateListener);
            return animator;
        }

        /**
         * Overlay alpha rises from 0.2 to 1 over 150 ms, accelerating.
         */
        public ValueAnimator getTakePhoteFadeInAnimate(float alpha) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.2F, 1.0F
            }).setDuration(TAKEPICTURE_FADEIN_DURATION);
            animator.setInterpolator(new AccelerateInterpolator());
            initTakePhotoFadeInAnimateListener(true, alpha);
            animator.addListener(mTakePhotoAlphaFadeInAnimationListener);
            animator.addUpdateListener(mTakePhotoAlphaFadeInAnimationUpdateListener);
            return animator;
        }

        /**
         * Falls back from 1 to 0.2 over 150 ms.
         */
        public ValueAnimator getTakePhoteFadeOutAnimate(float alpha) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    1.0F, 0.2F
            }).setDuration(TAKEPICTURE_FADEOUT_DURATION);
            animator.setInterpolator(new AccelerateInterpolator());
            initTakePhotoFadeOutAnimateListener(true, alpha);
            animator.addListener(mTakePhotoAlphaFadeOutAnimationListener);
            animator.addUpdateListener(mTakePhotoAlphaFadeOutAnimationUpdateListener);
            return animator;
        }

        /**
         * 200 ms, decelerating, shared by open and close, with listeners built on first use.
         */
        public ValueAnimator getTakePictureAlphaAnimate(float alpha) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F
            }).setDuration(TAKEPICTURE_ALPHA_DURATION);
            animator.setInterpolator(mDecelerateInterpolator);
            initTakePictureAlphaAnimateListener(alpha);
            animator.addListener(mTakePictureAlphaAnimationListener);
            animator.addUpdateListener(mTakePictureAlphaAnimationUpdateListener);
            return animator;
        }

        public void getTakePictureAnimate() {
        }

        /**
         * Each check is true only while its last started set is running.
         */
        public boolean isHideEditPictureAnimation() {
            return mEditPictureHideAnimate != null && mEditPictureHideAnimate.isRunning();
        }

        /**
         * isStarted also counts the start delay, so a set waiting to begin already blocks touches.
         */
        public boolean isOpenCameraAnimation() {
            return mAnimator != null && (mAnimator.isRunning() || mAnimator.isStarted());
        }

        /**
         * Stays false before any show animation has been created.
         */
        public boolean isShowEditWindowAnimation() {
            return mEditPictureShowAnimate != null && mEditPictureShowAnimate.isRunning();
        }

        /**
         * Also false after onMediaChange has cleared the picture flight set.
         */
        public boolean isTakePhotoAnimation() {
            return mPictureAnimator != null && mPictureAnimator.isRunning();
        }

        /**
         * Fades the foreground back over the preview (starting at 200 ms, ending at 700 ms) while
         * the shutter fades and the close button slides out; the end listener applies the
         * closed-camera UI.
         */
        public void startCloseCameraAnimate() {
            if (mDecelerateInterpolator == null)
                mDecelerateInterpolator = new DecelerateInterpolator(2.0F);
            mAnimator = new AnimatorSet();
            ValueAnimator foregroundAnimator = getCameraPreviewForeGroundAnimate(1.0F);
            ValueAnimator takePictureAlphaAnimator = getTakePictureAlphaAnimate(0.0F);
            ValueAnimator closeBtnAnimator = getCloseBtnTransAnimate(false);
            // The foreground waits until the buttons have started moving.
            foregroundAnimator.setStartDelay(200L);
            mAnimator.playTogether(new Animator[]{
                    foregroundAnimator, takePictureAlphaAnimator, closeBtnAnimator
            });
            mAnimator.setStartDelay(0L);
            mAnimator.addListener(mCloseCameraAnimationListener);
            mAnimator.start();
        }

        /**
         * Picture translation, rotation and scale run 0 to 400 ms from the tapped item to full
         * size; the buttons slide in from 400 to 700 ms.
         */
        public void startEditPictureFrameShowAnimate(View view) {
            mEditPictureShowAnimate = new AnimatorSet();
            ValueAnimator transAnimator = getShowEditPictureTransAnimate();
            ValueAnimator rotateAnimator = getShowEditPictureRotateAnimate(view);
            ValueAnimator scaleAnimator = getShowEditPictureScaleAnimate();
            ValueAnimator editBtnAnimator = getShowEditBtnTransAnimate();
            // The buttons wait for the picture to arrive.
            editBtnAnimator.setStartDelay(400L);
            mEditPictureShowAnimate.playTogether(new Animator[]{
                    transAnimator, rotateAnimator, scaleAnimator, editBtnAnimator
            });
            mEditPictureShowAnimate.setStartDelay(0L);
            initShowEditPictureAnimateListener(true, view);
            mEditPictureShowAnimate.addListener(mShowEditPictureAnimationListener);
            mEditPictureShowAnimate.start();
        }

        /**
         * Shrink and fade run together; the set ends after 200 ms, and its end listener hides the
         * window and dismisses the dialog.
         */
        public void startEditPictureHideAnimate() {
            mEditPictureHideAnimate = new AnimatorSet();
            ValueAnimator scaleAnimator = getHideEditPictureScaleAnimate();
            ValueAnimator alphaAnimator = getHideEditPictureAphaAnimate();
            mEditPictureHideAnimate.playTogether(new Animator[]{
                    scaleAnimator, alphaAnimator
            });
            mEditPictureHideAnimate.setStartDelay(0L);
            initHideEditPictureAnimateListener(true, frame.mEditView);
            mEditPictureHideAnimate.addListener(mHideEditPictureAnimationListener);
            mEditPictureHideAnimate.start();
        }

        /**
         * Scale is shutter width over open button width, such as 120 / 80 = 1.5, so the open
         * button grows into the shutter's place while turning 180 degrees.
         */
        public void startOpenCameraAnimate() {
            startOpenCameraAnimate((float) frame.mTakePicture.getWidth() / (float) frame.mOpenCamera.getWidth(), 180F);
        }

        /**
         * Timeline in milliseconds: scale 0 to 150, rotation 200 to 500, translation 500 to 650,
         * close button 500 to 700, and the foreground fades away from 1300 to 1800, when the set
         * ends.
         */
        public void startOpenCameraAnimate(float scale, float degrees) {
            if (mDecelerateInterpolator == null)
                mDecelerateInterpolator = new DecelerateInterpolator(2.0F);
            mAnimator = new AnimatorSet();
            ValueAnimator scaleAnimator = getOpenCameraBtnScaleAnimate(scale);
            ValueAnimator rotateAnimator = getOpenCameraBtnRotateAnimate(degrees);
            ValueAnimator transAnimator = getOpenCameraBtnTransAnimate(scale);
            ValueAnimator foregroundAnimator = getCameraPreviewForeGroundAnimate(0.0F);
            ValueAnimator closeBtnAnimator = getCloseBtnTransAnimate(true);
            rotateAnimator.setStartDelay(200L);
            transAnimator.setStartDelay(500L);
            // The preview is revealed only after the buttons have settled.
            foregroundAnimator.setStartDelay(OPEN_CAMERA_COST);
            closeBtnAnimator.setStartDelay(500L);
            mAnimator.playTogether(new Animator[]{
                    scaleAnimator, rotateAnimator, transAnimator, foregroundAnimator, closeBtnAnimator
            });
            mAnimator.setStartDelay(0L);
            mAnimator.addListener(mOpenCameraAnimationListener);
            mAnimator.start();
        }

        /**
         * Translation and rotation run 0 to 500 ms; scaling starts at 520 ms and ends at 920 ms,
         * just after the picture has arrived.
         */
        public void startPictureAnimation() {
            mPictureAnimator = new AnimatorSet();
            ValueAnimator transAnimator = getPictureTransAnimate();
            ValueAnimator rotateAnimator = getPictureRotateAnimate();
            ValueAnimator scaleAnimator = getPictureScaleAnimate();
            // Starts 20 ms after translation ends.
            scaleAnimator.setStartDelay(520L);
            mPictureAnimator.playTogether(new Animator[]{
                    transAnimator, rotateAnimator, scaleAnimator
            });
            mPictureAnimator.setStartDelay(0L);
            mPictureAnimator.addListener(mPictureAnimationListener);
            mPictureAnimator.start();
        }

        /**
         * Fade-in 0 to 150 ms, then fade-out 150 to 300 ms, in one set so a single cancel stops
         * both.
         */
        public void startTakePhoteAnimate() {
            mTakePhotoShineAnimator = new AnimatorSet();
            ValueAnimator fadeInAnimator = getTakePhoteFadeInAnimate(1.0F);
            ValueAnimator fadeOutAnimator = getTakePhoteFadeOutAnimate(1.0F);
            // The delay equals the fade-in duration, so the two alphas never run at once.
            fadeOutAnimator.setStartDelay(TAKEPICTURE_FADEIN_DURATION);
            mTakePhotoShineAnimator.playTogether(new Animator[]{
                    fadeInAnimator, fadeOutAnimator
            });
            mTakePhotoShineAnimator.setStartDelay(0L);
            mTakePhotoShineAnimator.addListener(mTakePhoteFadeAnimationListener);
            mTakePhotoShineAnimator.start();
        }
    }
}
