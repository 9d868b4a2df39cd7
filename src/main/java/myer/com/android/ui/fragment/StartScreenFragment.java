/*
 * Plays a muted, looping logo video behind the start screen and fades in the login and sign-up
 * controls over it. BaseFragment binds the views and then calls initViews, which hides the
 * container and registers this fragment for surface callbacks. When the surface exists,
 * surfaceCreated prepares a MediaPlayer in the background; once it is prepared, the SurfaceView is
 * resized to cover the screen, playback starts and the container fades in. The container is also
 * faded in when preparing or playing fails, so the buttons still appear, and the player is
 * released when the surface is destroyed.
 */
package myer.com.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import myer.com.android.KruxUtils;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.ui.activity.AuthActivity;

import timber.log.Timber;

/**
 * Start screen with the logo animation
 */
public class StartScreenFragment extends BaseFragment implements SurfaceHolder.Callback {

    /**
     * Package-private so the binder can assign these views directly; they are null again after
     * unbind.
     */
    @BindView(R.id.startScreenMediaPreview) SurfaceView surfaceView;
    @BindView(R.id.startScreenContainer) View container;

    /**
     * Both are set in initViews and surfaceCreated; mediaPlayer is null whenever no player is
     * alive.
     */
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_start_screen;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the event is tracked each time the fragment becomes visible
        // again.
        KruxUtils.trackRegisterHomeScreen();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Alpha 0 with VISIBLE keeps the container in the layout but unseen, so showContainer can
        // animate it up to full opacity.
        container.setAlpha(0);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation, unlike the onStart tracking.
        AnalyticsManager.recordEvent("Authenticate", "Intro", null);
    }

    @OnClick(R.id.startScreenLoginButton)
    public void onLoginClicked() {
        Intent intent = new Intent(getActivity(), AuthActivity.class);
        // Both buttons open the same activity and differ only in this mode value: 1 for login and
        // 2 for sign-up.
        intent.putExtra(AuthActivity.START_MODE, 1);
        startActivity(intent);
    }

    @OnClick(R.id.startScreenSignUpButton)
    public void onSignUpClicked() {
        Intent intent = new Intent(getActivity(), AuthActivity.class);
        intent.putExtra(AuthActivity.START_MODE, 2);
        startActivity(intent);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A raw resource sits inside the package, so the descriptor carries a start offset and
        // length that setDataSource needs along with the file descriptor.
        AssetFileDescriptor fileDescriptor = getActivity().getResources().openRawResourceFd(R.raw.new_logo_animation_with_second_1);
        try {
            Timber.d("MediaPlayer created");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
            // The player keeps its own copy of the descriptor.
            fileDescriptor.close();
            // Returns at once; preparation finishes in the background and the prepared listener
            // does the sizing and starts playback.
            mediaPlayer.prepareAsync();
            Timber.d("Preparing video");
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("CustomWarning")
                @Override
                public void onPrepared(final MediaPlayer player) {
                    try {
                        int videoWidth = StartScreenFragment.this.mediaPlayer.getVideoWidth();
                        int videoHeight = StartScreenFragment.this.mediaPlayer.getVideoHeight();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        // Automatic surfaceView size

                        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                        // Height the video would have if scaled to the screen width. For a
                        // 1080x1920 screen and a 720x1280 video it is 1080/720*1280 = 1920, which
                        // is not below the screen height, so the view becomes 1080x1920.
                        double fittedHeight = metrics.widthPixels / (double) videoWidth * videoHeight;
                        // For a 1280x720 video on the same screen the fitted height is 607, below
                        // 1920, so the scale is 1920/720 and the view becomes 3413x1920, wider
                        // than the screen.
                        if ((int) fittedHeight < metrics.heightPixels) {
                            // Enlarge video
                            double heightScale = metrics.heightPixels / (double) videoHeight;
                            layoutParams.width = (int) (videoWidth * heightScale);
                            layoutParams.height = metrics.heightPixels;
                        } else {
                            layoutParams.width = metrics.widthPixels;
                            layoutParams.height = (int) fittedHeight;
                        }

                        Timber.d("Video original size: " + videoWidth + "x" + videoHeight);
                        Timber.d("Scaled video size:" + layoutParams.width + "x" + layoutParams.height);
                        Timber.d("Screen size:" + metrics.widthPixels + "x" + metrics.heightPixels);

                        surfaceView.setLayoutParams(layoutParams);
                        player.setVolume(0f, 0f);
                        StartScreenFragment.this.mediaPlayer.setLooping(true);
                        // Starts playback half a second into the clip.
                        StartScreenFragment.this.mediaPlayer.seekTo(500);
                        StartScreenFragment.this.mediaPlayer.start();
                        showContainer();
                        Timber.d("Video started");

                    } catch (Exception e) {
                        // Still reveals the buttons so the screen stays usable without the video.
                        showContainer();
                        e.printStackTrace();
                        Timber.e(e, "Playing video failed");
                    }
                }
            });
        } catch (Exception e) {
            showContainer();
            Timber.e(e, "Preparing failed");
        }
    }

    /**
     * Animates from the current alpha to fully opaque over the duration held in the integer
     * resource.
     */
    private void showContainer() {
        container.animate()
                .alpha(1)
                .setDuration(getResources().getInteger(R.integer.anim_default_duration));
    }

    /**
     * Stops only a playing player, then releases it and clears the field, so a second call does
     * nothing.
     */
    private void releasePlayer() {
        Timber.d("Media player released");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Sizing happens once the video is prepared, so surface size changes are ignored.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player draws on this surface, so it is released here; if the surface is created
        // again, surfaceCreated builds a new player.
        releasePlayer();
    }
}
