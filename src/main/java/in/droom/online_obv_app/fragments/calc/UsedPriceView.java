/*
 * Renders the used-vehicle price card of the result calculator: four condition blocks (fair, good,
 * very good, excellent), the formatted price range of the selected one, and a gauge whose needle
 * rotates or whose image swaps to match. updateRefineConditions copies condition ranges from a
 * server response, or from the held model, into the shared OBVDataModel and formats them. It then
 * calls updateConditionBlockSelection, which repaints the blocks, moves the needle through a
 * Handler-driven runnable and may play an engine sound. The recallAfterEval field records which
 * condition the last evaluation used, so later taps can either request a fresh price from the
 * listener or restore the original factor conditions. inflateView must run before init, and
 * setUsedPriceListener before init, because init already calls the listener.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.customviews.ConditionSelectorView;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.RefineConditionsParamTempModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsedPriceView extends BaseResultCalculatorView
{

    /**
     * Receives header updates, price requests, sound and focus decisions;
     * updateConditionBlockSelection calls it without a null check.
     */
    private UsedPriceUpdateListener usedPriceListener;
    private ConditionSelectorView selector_bad;
    private ConditionSelectorView selector_fair;
    private ConditionSelectorView selector_good;
    private ConditionSelectorView selector_verygood;
    private ConditionSelectorView selector_excellent;
    private TextView tv_obv;
    private TextView tv_obv_progress;
    private ProgressBar pb_obv;
    /**
     * Same model passed to init; its condition, ranges, city and factor values are changed in
     * place, so every holder of it sees the changes.
     */
    private OBVDataModel data;

    private ImageView img_obv;
    private ImageView img_obv_needle;
    private MediaPlayer mediaPlayer;

    /**
     * Re-evaluation state: -1 means nothing recorded (initial value, after a silent refine is
     * started, after resetAndRecall). -2 means an automatic refine was already requested for
     * non-mobile data. 0 is set when a mobile refine result arrives. Otherwise it holds the
     * condition index (0–3) that the last programmatic selection used.
     */
    private int recallAfterEval = -1;
    /**
     * The in-flight silent refine, kept so a newer request can cancel it; hidePriceProgressBar
     * nulls it once a response is handled.
     */
    private Call<OBVDataModel> silentRefineAPICall;

    /**
     * Formatted price ranges shown in tv_obv for each condition, or "N/A" when a bound is not
     * numeric.
     */
    private String fair;
    private String good;
    private String verygood;
    private String excellent;
    /**
     * Raw range bounds as received, parsed with Integer.valueOf when the formatted strings are
     * built.
     */
    private String fair_min;
    private String fair_max;
    private String good_min;
    private String good_max;
    private String verygood_min;
    private String verygood_max;
    private String excellent_min;
    private String excellent_max;
    /**
     * Stays false until updateRefineConditions completes once, so the mobile full-reset snackbar
     * is skipped on the first render from init.
     */
    private boolean isFirstTimeLoaded;

    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup container)
    {
        this.mActivity = mActivity;
        // Inflated without attaching to the container (third argument false), so the caller must
        // add the returned view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_result_calc_used_price, container, false);
        return view;
    }

    public void setUsedPriceListener(UsedPriceUpdateListener usedPriceListener)
    {
        this.usedPriceListener = usedPriceListener;
    }

    @Override
    public void init(final OBVDataModel data, OnContentExpandedListener contentExpandedListener, boolean isExpandView)
    {
        super.init(data, contentExpandedListener, isExpandView);
        this.data = data;

        // tv_title, tv_desc and tv_default are inherited from the base class, which super.init
        // prepares.
        tv_title.setText(R.string.obv_price);
        tv_desc.setText(R.string.obv_calc_header_used_veh);
        // Shows the default exchange price in rupees, or the not-available text when the model has
        // none.
        if (!TextUtils.isEmpty(data.getDefault_exchange_price()))
            tv_default.setText(GlobalMethods.convertValueToRs(data.getDefault_exchange_price()));
        else
            tv_default.setText(mActivity.getString(R.string.not_available));

        selector_bad = (ConditionSelectorView) view.findViewById(R.id.selector_bad);
        // The bad block never changes the selection; tapping it only shows a snackbar, worded
        // differently for mobiles, unless bad is already the current condition.
        selector_bad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!data.getCondition().equalsIgnoreCase("bad"))
                {
                    if (!data.isMobile())
                        GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.bad_condition_msg));
                    else
                        GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.bad_condition_msg_mob));
                }
            }
        });
        selector_fair = (ConditionSelectorView) view.findViewById(R.id.selector_fair);
        // Selection happens on ACTION_UP and is skipped when fair is already current. Returning
        // false leaves the event unconsumed, so the view's own touch handling still runs.
        selector_fair.setOnTouchListener(new ConditionSelectorView.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_UP:
                        if (!data.getCondition().equalsIgnoreCase("fair"))
                            updateConditionBlockSelection(0, true);
                }
                return false;
            }
        });
        selector_good = (ConditionSelectorView) view.findViewById(R.id.selector_good);
        // Same pattern as fair, selecting index 1.
        selector_good.setOnTouchListener(new ConditionSelectorView.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_UP:
                        if (!data.getCondition().equalsIgnoreCase("good"))
                            updateConditionBlockSelection(1, true);
                }
                return false;
            }
        });
        selector_verygood = (ConditionSelectorView) view.findViewById(R.id.selector_verygood);
        selector_verygood.setOnTouchListener(new ConditionSelectorView.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_UP:
                        // The model may store this condition with an underscore, so underscores
                        // become spaces before comparing.
                        if (!data.getCondition().replace("_", " ").equalsIgnoreCase("very good"))
                            updateConditionBlockSelection(2, true);
                }
                return false;
            }
        });
        selector_excellent = (ConditionSelectorView) view.findViewById(R.id.selector_excellent);
        // Same pattern as fair, selecting index 3.
        selector_excellent.setOnTouchListener(new ConditionSelectorView.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_UP:
                        if (!data.getCondition().equalsIgnoreCase("excellent"))
                            updateConditionBlockSelection(3, true);
                }
                return false;
            }
        });

        img_obv = (ImageView) view.findViewById(R.id.img_obv);
        img_obv_needle = (ImageView) view.findViewById(R.id.img_obv_needle);
        tv_obv = (TextView) view.findViewById(R.id.tv_obv_price);
        tv_obv.setVisibility(View.VISIBLE);
        tv_obv_progress = (TextView) view.findViewById(R.id.tv_obv_price_progress);
        tv_obv_progress.setVisibility(View.GONE);
        pb_obv = (ProgressBar) view.findViewById(R.id.pb_obv);
        pb_obv.setVisibility(View.GONE);

        // Mobiles use a fixed gauge image and swap the needle image per condition, so the needle
        // is centred. Other vehicles get a car image and a needle that rotates.
        if (data.isMobile())
        {
            img_obv.setImageResource(R.drawable.obv_mob);
            img_obv_needle.setImageResource(R.drawable.obv_mob_fair);
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) img_obv_needle.getLayoutParams();
            fl.gravity = Gravity.CENTER;
            img_obv_needle.setLayoutParams(fl);
        }
        else
        {
            img_obv.setImageResource(R.drawable.obv_car_good);
            img_obv_needle.setImageResource(R.drawable.obv_needle);
        }

        // Renders the initial condition and prices from the model itself.
        updateRefineConditions(null, false, false);
    }

    /**
     * Needle angle in degrees that updateNeedle estimates is currently shown; the first rotation
     * starts from -90.
     */
    private float curPos = -90f;
    /**
     * Angle chosen by the switch in updateConditionBlockSelection, and the full angular distance
     * of the move in progress.
     */
    private float tarPos, tarDiff;
    /**
     * Target of the previous updateNeedle run; a new rotation starts only when tarPos differs from
     * it.
     */
    private float tarPos_old;
    private Handler needleUpdateHandler;
    /**
     * Selects condition 0–3 (fair, good, very good, excellent). It stores the condition in the
     * model and updates the header, then maintains recallAfterEval. For non-mobiles it animates
     * the needle and may play sound, and finally it repaints the blocks and the price text.
     * userTriggered separates taps from the programmatic calls made by updateRefineConditions.
     */
    public void updateConditionBlockSelection(int condition, boolean userTriggered)
    {
        String text = "";
        data.setCondition(OBVDataModel.convertIntToCondition(condition));
        usedPriceListener.updateHeader(condition);

        // The bookkeeping runs only when factor data exist: for mobiles, factor conditions and
        // accessories; otherwise, the temporary factor list that the non-mobile branch iterates.
        if( (data.isMobile() && data.getFactorCondition() != null && data.getAccessories() != null)
                || data.getFactorConditionTemp() != null )
        {
            if( data.isMobile() )
            {
                // On mobiles, a tap after an evaluation (recallAfterEval not -1) restores the
                // original factor conditions and re-renders. A programmatic call only replaces an
                // existing record with the shown condition, so -1 stays -1.
                if (userTriggered)
                {
                    if (recallAfterEval != -1)
                        resetAndRecall(false);
                }
                else if(recallAfterEval != -1)
                    recallAfterEval = condition;
                System.out.println("RECALLAFTEREVAL ========= " + recallAfterEval);
            }
            else
            {
                // Non-mobile taps push the new condition into every temporary factor, and
                // returning to the recorded condition triggers an automatic refine. For example,
                // an evaluation at good records 1; tapping excellent just repaints, while tapping
                // good again sets -2, calls getRefinedPrice(0, true) and skips the repaint below.
                // Programmatic calls record the condition unless -2 is set.
                if(userTriggered)
                {
                    for (RefineConditionsParamTempModel sp : data.getFactorConditionTemp())
                    {
                        sp.setValue(data.getCondition());
                    }
                    if( recallAfterEval == condition )
                    {
                        recallAfterEval = -2;
                        usedPriceListener.getRefinedPrice(0, true);
                        return;
                    }
                }
                else if( recallAfterEval != -2 )
                    recallAfterEval = condition;
            }
        }

        // Posting instead of running directly makes updateNeedle execute after this method
        // returns, by which time the switch below has set tarPos. The handler is created lazily on
        // the calling thread's looper.
        if(!data.isMobile())
        {
            if( needleUpdateHandler == null )
                needleUpdateHandler = new Handler();
            needleUpdateHandler.post(updateNeedle);

            if (usedPriceListener.playSound())
            {
                // The previous player is released before a new one is created, so repeated
                // selections don't accumulate players.
                if (mediaPlayer != null)
                {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Any failure in creating or starting the engine sound is caught and printed, so
                // the selection still completes.
                try
                {
                    mediaPlayer = MediaPlayer.create(mActivity, R.raw.engine);
                    mediaPlayer.start();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Each case shows the matching range, swaps the car image (non-mobile) or the needle image
        // (mobile), and highlights only the chosen block with its colour and shape. It also sets
        // the needle target; the four targets are 45° apart, from -67.5 to 67.5. A value outside
        // 0–3 leaves the text empty and tarPos unchanged.
        switch (condition)
        {
            case 0:
                text = fair;
                tv_obv.setVisibility(View.VISIBLE);
                if( !data.isMobile() )
                    img_obv.setImageResource(R.drawable.obv_car_fair);
                else
                    img_obv_needle.setImageResource(R.drawable.obv_mob_fair);

                selector_bad.setColor(R.color.very_dark_white_grey);
                selector_bad.setShowShape(false);
                selector_fair.setColor(R.color.red);
                selector_fair.setShowShape(true);
                selector_good.setColor(R.color.very_dark_white_grey);
                selector_good.setShowShape(false);
                selector_verygood.setColor(R.color.very_dark_white_grey);
                selector_verygood.setShowShape(false);
                selector_excellent.setColor(R.color.very_dark_white_grey);
                selector_excellent.setShowShape(false);

                tarPos = -67.5f;
                break;

            case 1:
                text = good;
                tv_obv.setVisibility(View.VISIBLE);
                if( !data.isMobile() )
                    img_obv.setImageResource(R.drawable.obv_car_good);
                else
                    img_obv_needle.setImageResource(R.drawable.obv_mob_good);

                selector_bad.setColor(R.color.very_dark_white_grey);
                selector_bad.setShowShape(false);
                selector_fair.setColor(R.color.very_dark_white_grey);
                selector_fair.setShowShape(false);
                selector_good.setColor(R.color.orange);
                selector_good.setShowShape(true);
                selector_verygood.setColor(R.color.very_dark_white_grey);
                selector_verygood.setShowShape(false);
                selector_excellent.setColor(R.color.very_dark_white_grey);
                selector_excellent.setShowShape(false);

                tarPos = -22.5f;
                break;

            case 2:
                text = verygood;
                tv_obv.setVisibility(View.VISIBLE);
                if( !data.isMobile() )
                    img_obv.setImageResource(R.drawable.obv_car_vgood);
                else
                    img_obv_needle.setImageResource(R.drawable.obv_mob_vgood);

                selector_bad.setColor(R.color.very_dark_white_grey);
                selector_bad.setShowShape(false);
                selector_fair.setColor(R.color.very_dark_white_grey);
                selector_fair.setShowShape(false);
                selector_good.setColor(R.color.very_dark_white_grey);
                selector_good.setShowShape(false);
                selector_verygood.setColor(R.color.yellow);
                selector_verygood.setShowShape(true);
                selector_excellent.setColor(R.color.very_dark_white_grey);
                selector_excellent.setShowShape(false);

                tarPos = 22.5f;
                break;

            case 3:
                text = excellent;
                tv_obv.setVisibility(View.VISIBLE);
                if( !data.isMobile() )
                    img_obv.setImageResource(R.drawable.obv_car_excellent);
                else
                    img_obv_needle.setImageResource(R.drawable.obv_mob_excellent);

                selector_bad.setColor(R.color.very_dark_white_grey);
                selector_bad.setShowShape(false);
                selector_fair.setColor(R.color.very_dark_white_grey);
                selector_fair.setShowShape(false);
                selector_good.setColor(R.color.very_dark_white_grey);
                selector_good.setShowShape(false);
                selector_verygood.setColor(R.color.very_dark_white_grey);
                selector_verygood.setShowShape(false);
                selector_excellent.setColor(R.color.green);
                selector_excellent.setShowShape(true);

                tarPos = 67.5f;
                break;
        }

        // An asterisk is appended to every displayed price, including "N/A".
        tv_obv.setText(text + "*");
        tv_obv.setSelected(true);
    }

    /**
     * Runs on needleUpdateHandler every 5 ms while a move is in progress. It starts one 1.5 s
     * RotateAnimation per new target. In parallel it advances curPos by tarDiff/1500*5 each tick
     * as an estimate of the animated angle, so the next animation starts from about where the
     * needle is.
     */
    Runnable updateNeedle = new Runnable()
    {
        @Override
        public void run()
        {
            // Only the end event matters: the finished rotation is marked fill-after so it stays
            // applied.
            Animation.AnimationListener listener = new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    animation.setFillAfter(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            };

            // A rotation starts only once per target; later ticks only advance curPos.
            if(tarPos_old != tarPos)
            {
                // The gauge is visible for any target above -90, which covers all four targets.
                if (tarPos > -90)
                {
                    img_obv.setVisibility(View.VISIBLE);
                    img_obv_needle.setVisibility(View.VISIBLE);
                }
                else
                {
                    img_obv.setVisibility(View.GONE);
                    img_obv_needle.setVisibility(View.GONE);
                }
                tarDiff = tarPos - curPos;
                // Rotation pivots at 50% of the needle image's width and 85% of its height.
                RotateAnimation mGaugeRotateSet = new RotateAnimation(
                        curPos, tarPos, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.85f);
                mGaugeRotateSet.setDuration(1500);
                mGaugeRotateSet.setAnimationListener(listener);
                mGaugeRotateSet.setInterpolator(new LinearInterpolator());
                img_obv_needle.startAnimation(mGaugeRotateSet);
            }
            tarPos_old = tarPos;


            // Ticking stops once curPos is within 2% of the target. Example: moving from -90 to
            // -67.5 gives tarDiff 22.5, so each tick adds 0.075. The band for that negative target
            // is -68.85 to -66.15, reached after about 282 ticks, roughly the animation's 1.5 s at
            // 5 ms each. The branches differ because 0.98 times a negative target is the upper
            // edge.
            if(tarPos >= 0 && (curPos < ( tarPos * .98 ) || curPos > ( tarPos * 1.02 )) )
                curPos+=(tarDiff/1500)*5;
            else if(tarPos < 0 && (curPos > ( tarPos * .98) || curPos < ( tarPos * 1.02 ) ))
                curPos+=(tarDiff/1500)*5;
            else
            {
                // Snaps to the exact target and removes any queued repeats before stopping.
                curPos = tarPos;
                needleUpdateHandler.removeCallbacks(updateNeedle);
                return;
            }
            needleUpdateHandler.postDelayed(updateNeedle, 5);
        }
    };

    /**
     * Requests a refined valuation of the current model through getOBVRefinedNoReportNoProgress,
     * showing the inline spinner meanwhile. A valid result goes to updateRefineConditions with
     * forMobile true, so focusUp is not called.
     */
    public void getOBVRefinedSilently()
    {
        // Only one silent request stays live: an older unfinished call is cancelled first.
        if (silentRefineAPICall != null && !silentRefineAPICall.isCanceled())
            silentRefineAPICall.cancel();
        // Clears the recorded evaluation so that a mobile result can arm it again with 0.
        recallAfterEval = -1;

        silentRefineAPICall = APIRequestHandler.getInstance().getOBVRefinedNoReportNoProgress(data.convertOBVDataToMap(), new Callback<OBVDataModel>()
        {
            @Override
            public void onResponse(Call<OBVDataModel> call, Response<OBVDataModel> response)
            {
                hidePriceProgressBar();
                try
                {
                    OBVDataModel OBVUpdatedData = response.body();
                    // An invalid body only shows a server error snackbar and keeps the current
                    // prices.
                    if (!GlobalMethods.isResultValid(OBVUpdatedData))
                    {
                        GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), 0);
                    }
                    else
                    {
                        updateRefineConditions(OBVUpdatedData, false, true);
                    }
                } catch (Exception e)
                {
                    mActivity.showError(e, false, false);
                }
            }

            @Override
            public void onFailure(Call<OBVDataModel> call, Throwable t)
            {
                // A cancelled call also ends here; ignoring it keeps the spinner and the newer
                // request's reference, which hidePriceProgressBar would otherwise null.
                if (!call.isCanceled())
                {
                    hidePriceProgressBar();
                    mActivity.showError(t, false, false);
                }
            }
        });

        showPriceProgressBar();
    }

    /**
     * INVISIBLE rather than GONE keeps the price text's layout space while the spinner shows.
     */
    private void showPriceProgressBar()
    {
        tv_obv_progress.setVisibility(View.VISIBLE);
        pb_obv.setVisibility(View.VISIBLE);
        tv_obv.setVisibility(View.INVISIBLE);
    }

    /**
     * Also drops silentRefineAPICall, marking that no request is in flight.
     */
    private void hidePriceProgressBar()
    {
        silentRefineAPICall = null;
        tv_obv_progress.setVisibility(View.GONE);
        pb_obv.setVisibility(View.GONE);
        tv_obv.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the condition, the four condition ranges, the overall range and the city from
     * OBVUpdatedData into the shared model. It then rebuilds the formatted prices, re-selects the
     * condition and clears the downloaded-report caches. Null re-renders from the model itself,
     * copying it onto itself. removeSingleCache limits clearing to the current condition's entry,
     * and forMobile true suppresses focusUp.
     */
    public void updateRefineConditions(OBVDataModel OBVUpdatedData, boolean removeSingleCache, boolean forMobile)
    {
        // Mobile messages: a fresh result arms recallAfterEval with 0 and, when no temporary
        // scanned parameters came back, announces the re-evaluation. A null argument after the
        // first load announces a full factor reset.
        if( data.isMobile() )
        {
            if( OBVUpdatedData != null )
            {
                recallAfterEval = 0;
                if( OBVUpdatedData.getScanned_parametersTemp() == null )
                    GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.condition_reevaluated_mob), 0);
            }
            else if( isFirstTimeLoaded )
            {
                GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.factors_full_reset_mob), 0);
            }
        }
        if( OBVUpdatedData == null )
            OBVUpdatedData = data;

        data.setCondition(OBVUpdatedData.getCondition());
        data.getAll_conditions().getExcellent().setRange_from(OBVUpdatedData.getAll_conditions().getExcellent().getRange_from());
        data.getAll_conditions().getExcellent().setRange_to(OBVUpdatedData.getAll_conditions().getExcellent().getRange_to());
        data.getAll_conditions().getVeryGood().setRange_from(OBVUpdatedData.getAll_conditions().getVeryGood().getRange_from());
        data.getAll_conditions().getVeryGood().setRange_to(OBVUpdatedData.getAll_conditions().getVeryGood().getRange_to());
        data.getAll_conditions().getGood().setRange_from(OBVUpdatedData.getAll_conditions().getGood().getRange_from());
        data.getAll_conditions().getGood().setRange_to(OBVUpdatedData.getAll_conditions().getGood().getRange_to());
        data.getAll_conditions().getFair().setRange_from(OBVUpdatedData.getAll_conditions().getFair().getRange_from());
        data.getAll_conditions().getFair().setRange_to(OBVUpdatedData.getAll_conditions().getFair().getRange_to());
        data.setRange_from(OBVUpdatedData.getRange_from());
        data.setRange_to(OBVUpdatedData.getRange_to());
        data.setCity(OBVUpdatedData.getCity());

        fair_min = data.getAll_conditions().getFair().getRange_from();
        fair_max = data.getAll_conditions().getFair().getRange_to();
        good_min = data.getAll_conditions().getGood().getRange_from();
        good_max = data.getAll_conditions().getGood().getRange_to();
        verygood_min = data.getAll_conditions().getVeryGood().getRange_from();
        verygood_max = data.getAll_conditions().getVeryGood().getRange_to();
        excellent_min = data.getAll_conditions().getExcellent().getRange_from();
        excellent_max = data.getAll_conditions().getExcellent().getRange_to();

        try
        {
            // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
            // text, so a missing bound also lands in the catch. Example: fair bounds "150000" and
            // "180000" become two rupee strings joined by " - ".
            fair = GlobalMethods.convertValueToRs(Integer.valueOf(fair_min)) + " - " + GlobalMethods.convertValueToRs(Integer.valueOf(fair_max));
            good = GlobalMethods.convertValueToRs(Integer.valueOf(good_min)) + " - " + GlobalMethods.convertValueToRs(Integer.valueOf(good_max));
            verygood = GlobalMethods.convertValueToRs(Integer.valueOf(verygood_min)) + " - " + GlobalMethods.convertValueToRs(Integer.valueOf(verygood_max));
            excellent = GlobalMethods.convertValueToRs(Integer.valueOf(excellent_min)) + " - " + GlobalMethods.convertValueToRs(Integer.valueOf(excellent_max));
        }
        catch (NumberFormatException e)
        {
            // If the server somehow gives a non-number value as the range_from / range_to / both.
            fair = "N/A";
            good = "N/A";
            verygood = "N/A";
            excellent = "N/A";
            DialogManager.showAlertDialog(mActivity, new SpannableString(mActivity.getString(R.string.err_bad_result)));
        }

        // Passed as non-user, so recallAfterEval is only recorded, never acted on; the header
        // update that follows repeats the one made inside.
        int condition = OBVDataModel.convertConditionToInt(data.getCondition());
        updateConditionBlockSelection(condition, false);
        usedPriceListener.updateHeader(condition);

        // Cached reports and URLs are keyed by condition name with spaces, so very_good looks up
        // "very good"; without removeSingleCache, every cached entry is discarded.
        if( removeSingleCache )
        {
            AppConstants.temp_downloaded_reports.remove(OBVUpdatedData.getCondition().replace("_", " "));
            AppConstants.temp_downloaded_urls.remove(OBVUpdatedData.getCondition().replace("_", " "));
        }
        else
        {
            AppConstants.temp_downloaded_reports.clear();
            AppConstants.temp_downloaded_urls.clear();
        }
        if( !forMobile )
            usedPriceListener.focusUp();
        // Set last so that the first call, from init, counts as the initial load.
        isFirstTimeLoaded = true;
    }

    /**
     * Restores the factor conditions by parsing the activity's stored original JSON response with
     * Gson and copying its list into the model's existing list. The list object itself is kept;
     * only its contents are replaced. It then clears recallAfterEval and either asks the listener
     * for a new price (onlyResetData) or re-renders locally from the model.
     */
    public void resetAndRecall(boolean onlyResetData)
    {
        data.getFactorCondition().clear();
        Gson gson = new Gson();
        OBVDataModel originalData = gson.fromJson(mActivity.originalResponse, OBVDataModel.class);
        for (KeyValueModel kv : originalData.getFactorCondition())
        {
            data.getFactorCondition().add(kv);
        }

        recallAfterEval = -1;
        if( onlyResetData )
            usedPriceListener.getRefinedPrice(0, false);
        else
            updateRefineConditions(null, false, false);
    }

    /**
     * Releases the engine sound player so its resources are freed with the view.
     */
    @Override
    public void onDestroy()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface UsedPriceUpdateListener
    {
        /**
         * Asked for a new valuation; this class always passes 0, with isAutoAPICall true only when
         * a non-mobile tap returns to the evaluated condition.
         */
        public void getRefinedPrice(int condition, boolean isAutoAPICall);
        /**
         * Receives the selected condition index, 0–3.
         */
        public void updateHeader(int condition);
        /**
         * Decides whether each non-mobile selection plays the engine sound.
         */
        public boolean playSound();
        /**
         * Called after non-silent updates from updateRefineConditions.
         */
        public void focusUp();
    }
}
