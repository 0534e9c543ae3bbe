/*
 * Shows the award screen. On creation it picks the award score, falls back to a default ad record
 * when the current one is missing or not downloaded, and reports the award through LanmezoManager.
 * On view creation it fills the score texts and buttons and starts a pop-in animation on the whole
 * view. onCreate must run before onCreateView, because initViews reads donateRecord and
 * donateAccount as set by initData. After the animation, DonateAnimationListener and
 * DonateHintRunnable take over, and clicks go to DonateNavigateListener or ShopOpenListener.
 */
package com.lanmezo.android.sdk;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class DonateFragment extends Fragment{
    private View rootView;
    /**
     * Package-private so DonateNavigateListener can pick the next fragment by this record's ad
     * type.
     */
    AdInfo donateRecord;
    private LanmezoWidgetToggleTextView scoreToggleText;
    private TextView donateScoreText;
    private TextView introText;
    private Button controlButton;
    
    private View.OnClickListener donateClickListener = new DonateNavigateListener(this);
    private View.OnClickListener exchangeClickListener = new ShopOpenListener(this);
    /**
     * Package-private so DonateHintRunnable can relabel it after the animation.
     */
    TextView exchangeText;
    /**
     * Read by DonateHintRunnable for the configuration and by DonateNavigateListener for status
     * reports.
     */
    LanmezoManager sdkManager;
    private UserAccount donateAccount;
    
    
    /**
     * The score travels in the arguments under the key "donate_socre"; -1 asks initData for a
     * random score.
     */
    public static DonateFragment newInstance(int donateScore){
        DonateFragment fragment = new DonateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("donate_socre", donateScore);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    private void initData(){
        sdkManager = LanmezoManager.getInstance();
        donateRecord = sdkManager.getCurrentAds();

        int score = getArguments().getInt("donate_socre");
		// -1 becomes a random value from 10 to 15, because nextInt(6) yields 0 to 5. Any other
		// value above the manager's maximum is capped, so 50 with a maximum of 30 becomes 30;
		// smaller values pass unchanged.
		if (score == -1) {
			score = new Random().nextInt(6) + 10;
		} else if (score > sdkManager.getMaxDonateScore())
			score = sdkManager.getMaxDonateScore();

		// The score is set only after this fallback, so the default record carries it too.
		if (donateRecord==null || !donateRecord.isDownloaded()) {
			donateRecord = sdkManager.newDefaultAds();
		}
		donateRecord.setDonateCoin(score);

		donateAccount = sdkManager.getUserInfo();
		sdkManager.donateScore(donateRecord, (byte) 0);

		// Status 0 is reported once per creation; DonateNavigateListener later reports the same
		// record with status 1.
		sdkManager.reportStatus(donateRecord, 0);
    }
    
    private void initViews(View root){
    	Resources resources = getResources();
        String packageName = getActivity().getPackageName();
        
        scoreToggleText = (LanmezoWidgetToggleTextView) root.findViewById( resources.getIdentifier( "lanmezo_txt_user_score", "id", packageName) );
        scoreToggleText.setSlideTimeInterval(2000);
        
        // Three lines rotate every 2 seconds. With a user score of 100 and a coin of 12, they read
        // 88, +12 and 100.
        scoreToggleText.setToggleTexts( new String[]{
        		"已有爱币：" + (donateAccount.getUserScore()-donateRecord.getDonateCoin()), 
        		"宝箱奖励：+" + donateRecord.getDonateCoin(),
        		"当前积累：" + donateAccount.getUserScore()
        });
        
        if ( donateRecord != null) {
            donateScoreText = (TextView) root.findViewById( resources.getIdentifier( "ariwe_txt_donate_score", "id", packageName) );
            donateScoreText.setText(String.valueOf(donateRecord.getDonateCoin()));
            introText = (TextView) root.findViewById( resources.getIdentifier( "lanmezo_txt_donate_intro", "id", packageName) );
            final String html = String.format("<font color='#3f7506'>%s</font>奖励您%d爱币", 
            		donateRecord.getCompanyName(), donateRecord.getDonateCoin());
			introText.setText(Html.fromHtml(html));
            
            controlButton = (Button) root.findViewById( resources.getIdentifier( "lanmezo_btn_donate_control", "id", packageName) );
            exchangeText = (TextView) root.findViewById( resources.getIdentifier( "lanmezo_txt_goto_exchange", "id", packageName) );
            // A positive id takes the earn-more path: the button navigates to the ad and the
            // exchange text opens the shop. Otherwise the button opens the shop and the exchange
            // text is hidden.
            if (donateRecord.getId() > 0) {
            	controlButton.setText("赚取更多");
            	exchangeText.setText(Html.fromHtml("马上兑换"));
				controlButton.setOnClickListener(donateClickListener);
				exchangeText.setOnClickListener(exchangeClickListener);
				// Pressed uses the first color and every other state the second; the empty state
				// set matches anything, so it must come last.
				int[][] colorStatesArray = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[0]};
				ColorStateList cs = new ColorStateList(colorStatesArray, new int[]{0xff70b50d,0xff666666});
				exchangeText.setTextColor(cs);
            } else {
            	controlButton.setText("马上兑换");
            	exchangeText.setVisibility(View.GONE);
            	controlButton.setOnClickListener(exchangeClickListener);
            }
            
            startScoreAnimation();
        }
    }
    
    /**
     * Three scales around the view's center run back to back: 0.3 to 1 over 0–400 ms, then 1 to
     * 0.7 over 400–600 ms, then 1 to 1.42 over 600–800 ms. The set multiplies them, so the view
     * ends at 0.7 × 1.42 ≈ 0.99 of its size.
     */
    private void startScoreAnimation(){
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1, 0.3f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        scale.setInterpolator(this.getActivity(), android.R.anim.decelerate_interpolator);
        animSet.addAnimation(scale);
        
        scale = new ScaleAnimation(1, 0.7f, 1, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setInterpolator(this.getActivity(), android.R.anim.decelerate_interpolator);
        scale.setStartOffset(400);
        animSet.addAnimation(scale);
        
        scale = new ScaleAnimation(1, 1.42f, 1, 1.42f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setInterpolator(this.getActivity(), android.R.anim.accelerate_interpolator);
        scale.setStartOffset(600);
        animSet.addAnimation(scale);
        
        // Fires once the last step ends, about 800 ms after the start.
        animSet.setAnimationListener(new DonateAnimationListener(this));
        rootView.startAnimation(animSet);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is resolved by name at run time from the host package's resources, and
		// inflated without a parent.
		rootView = inflater.inflate(
				getResources().getIdentifier("lanmezo_fragment_donate", "layout", getActivity().getPackageName()), null);
		initViews(rootView);
		return rootView;
	}
}
