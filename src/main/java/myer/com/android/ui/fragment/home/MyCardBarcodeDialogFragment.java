/*
 * Full-screen dialog that shows the back of the member card with an EAN-13 barcode, the card
 * number, the name and the tier. newInstance puts UserInfoData into the arguments. onCreateDialog
 * builds the window, binds the views, fills them through bindCardData, maximizes screen brightness
 * and starts the show animations. The close button, back press and an upward fling all go through
 * the overriding dismiss, which plays the hide animations and closes the dialog only when the
 * close-button animation ends. onDismiss then restores the brightness saved at creation.
 */
package myer.com.android.ui.fragment.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.tallavex.common.utils.BarcodeGenerator;
import au.com.tallavex.common.utils.MyerViewUtils;
import au.com.tallavex.common.utils.SwipeGestureDetectorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import myer.com.android.KruxUtils;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.HomeFlow;
import myer.com.android.utils.MyerOneViewUtils;

import timber.log.Timber;

public class MyCardBarcodeDialogFragment	extends DialogFragment implements GestureDetector.OnGestureListener
{

	@BindView(R.id.card_background_image)
	ImageView cardBackImage;
	@BindView(R.id.card_barcode_image)
	ImageView barcodeImage;
	@BindView(R.id.card_barcode_number)
	TextView barcodeNumberText;
	@BindView(R.id.card_number)
	TextView cardNumberText;
	@BindView(R.id.card_first_name)
	TextView firstNameText;
	@BindView(R.id.card_last_name)
	TextView lastNameText;
	@BindView(R.id.card_tier)
	TextView memberTierText;
	@BindView(R.id.close_button)
	View closeButton;
	@BindView(R.id.card_container)
	View cardContainer;
	@BindView(R.id.dialog_overlay)
	View dialogOverlay;

	private UserInfoData userInfo;
	/**
	 * Value returned by maximizeScreenBrightness in onCreateDialog, kept until onDismiss hands it
	 * back.
	 */
	private float savedBrightness;
	private GestureDetector gestureDetector;

	public static MyCardBarcodeDialogFragment newInstance(UserInfoData userInfo)
	{
		Bundle args = new Bundle();
		args.putSerializable("USER_INFO", userInfo);

		MyCardBarcodeDialogFragment newCardDialog = new MyCardBarcodeDialogFragment();
		newCardDialog.setArguments(args);
		return newCardDialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getDialog().getWindow().getAttributes().windowAnimations = R.style.AppTheme_card_dialog_fade_animation;

		Point screenDimens = MyerViewUtils.getRealDisplaySize(getActivity());

		// Real display height below 1000 pixels hides the close button; for example a height of
		// 960 gives GONE, and the card then closes only by back press or upward swipe.
		if (screenDimens.y < 1000) {
			closeButton.setVisibility(View.GONE);
		} else {
			closeButton.setVisibility(View.VISIBLE);
		}
		// Made visible here; the posted close in dismiss sets it INVISIBLE just before the real
		// dismissal.
		getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);

		// userInfo is already set, because onCreateDialog runs before onActivityCreated.
		AnalyticsManager.recordUserEvent("Card","CardBack",null,userInfo);

	}

	/**
	 * Starts three hide animations at once. When the card animation ends it hides the card and
	 * shows the host's card button again. When the close-button animation ends, the real dismissal
	 * is posted, so the dialog's lifetime follows that animation, not the card's.
	 */
	@Override
	public void dismiss() {

		final Animation cardHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_and_fade);

		final Animation closeButtonHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out_and_fade);

		Animation dimHomeHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

		cardHideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				cardContainer.setVisibility(View.GONE);

				if (getActivity() instanceof HomeFlow) {
					((HomeFlow) getActivity()).setCardButtonVisible(true);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});

		closeButtonHideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posting to a new Handler runs the close on a later pass of this thread's looper,
				// after the animation callback has returned.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);

						// Calls DialogFragment.dismiss directly; calling this.dismiss here would
						// start the hide animations again.
						MyCardBarcodeDialogFragment.super.dismiss();
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});

		closeButton.startAnimation(closeButtonHideAnimation);
		cardContainer.startAnimation(cardHideAnimation);
		dialogOverlay.startAnimation(dimHomeHideAnimation);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Restores the brightness captured in onCreateDialog.
		MyerViewUtils.setScreenBrightness(getActivity(), savedBrightness);
	}

	@OnClick(R.id.close_button)
	public void onCloseButtonClicked(){

		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();

		KruxUtils.trackCardDetailsView();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Back press is routed to the overriding dismiss, so it animates instead of closing at
		// once.
		Dialog cardDialog = new Dialog(getContext(), R.style.AppTheme_new_card_dialog) {
			@Override
			public void onBackPressed() {
				MyCardBarcodeDialogFragment.this.dismiss();
			}
		};

		// requestFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		cardDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		cardDialog.setContentView(R.layout.dialog_fragment_my_card_barcode);

		cardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));


		// Views are bound from the dialog's decor view, and this must happen before bindCardData
		// and the animations below, which all use the bound fields.
		ButterKnife.bind(this, cardDialog.getWindow().getDecorView());

		cardDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (getArguments() != null)
		{
			// bindCardData reads userInfo fields without a null check, so the dialog needs the
			// argument set by newInstance.
			userInfo = (UserInfoData) getArguments().getSerializable("USER_INFO");
		}
		bindCardData();


		// The screen stays at full brightness while the card is shown.
		savedBrightness = MyerViewUtils.maximizeScreenBrightness(getActivity());

		final Animation cardShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_and_fade);
		cardContainer.startAnimation(cardShowAnimation);
		cardContainer.setVisibility(View.VISIBLE);

		final Animation closeButtonShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in_and_fade);
		closeButton.startAnimation(closeButtonShowAnimation);

		Animation dimHomeCardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		dialogOverlay.startAnimation(dimHomeCardAnimation);
		dialogOverlay.setVisibility(View.VISIBLE);

		gestureDetector = new GestureDetector(getContext(), this);

		// Every touch on the window goes to the gesture detector and is consumed by returning
		// true; of the listener callbacks, only onFling does anything.
		cardDialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				gestureDetector.onTouchEvent(motionEvent);
				return true;
			}
		});

		return cardDialog;
	}

	private void bindCardData()
	{
		// Tier picks the card-back drawable, and any tier not listed falls back to the member
		// image.
		switch (userInfo.tier)
		{
			case Member:
				cardBackImage.setImageResource(R.drawable.back_card_member);
				break;
			case Silver:
				cardBackImage.setImageResource(R.drawable.back_card_silver);
				break;
			case Gold:
				cardBackImage.setImageResource(R.drawable.back_card_gold);
				break;
			case Platinum:
				cardBackImage.setImageResource(R.drawable.back_card_platinum);
				break;
			default:
				cardBackImage.setImageResource(R.drawable.back_card_member);
				break;
		}
		
		// A barcode generation failure is logged and swallowed, which leaves the image empty while
		// the number text below is still set.
		try
		{
			barcodeImage.setImageBitmap(BarcodeGenerator.createEan13Bitmap(getContext(),
			getResources().getDimensionPixelSize(R.dimen._210sdp),
			getResources().getDimensionPixelSize(R.dimen._60sdp),
			userInfo.contactBarcode));
		}
		catch (Exception ex) {
			Timber.e(ex, "Could not generate barcode");
		}
		barcodeNumberText.setText(MyerOneViewUtils.formatBarcodeGroups(userInfo.contactBarcode));

		cardNumberText.setText(MyerOneViewUtils.formatCardNumber(userInfo.cardNumber));

		firstNameText.setText(userInfo.contactFirstName);
		lastNameText.setText(userInfo.contactLastName);

		// Member passes an empty string into card_tier, and other tiers pass their enum name; for
		// example Gold fills the template with "Gold".
		String tierText = (userInfo.tier == UserInfoData.Tier.Member) ?
				getString(R.string.card_tier, "")
				: getString(R.string.card_tier, userInfo.tier.toString());

		// Platinum uses light grey text and every other tier uses black. barcodeNumberText keeps
		// its layout color in both cases.
		if (userInfo.tier == UserInfoData.Tier.Platinum) {
			int lightGray = ContextCompat.getColor(getContext(), R.color.light_grey);
			firstNameText.setTextColor(lightGray);
			lastNameText.setTextColor(lightGray);
			memberTierText.setTextColor(lightGray);
			cardNumberText.setTextColor(lightGray);
		} else {
			int black = Color.BLACK;
			firstNameText.setTextColor(black);
			lastNameText.setTextColor(black);
			cardNumberText.setTextColor(black);
			memberTierText.setTextColor(black);
		}
		memberTierText.setText(tierText);
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// An upward (bottom to top) swipe closes the dialog
		if (SwipeGestureDetectorHelper.getSwipeDirection(e1, e2) == SwipeGestureDetectorHelper.DIRECTION_BOTTOM_TOP) {
			dismiss();
		}

		// Returns false even after an upward fling has started the dismissal.
		return false;
	}
}
