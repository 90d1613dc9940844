/*
 * Shows nine preset avatar images, marks the one whose path is stored under "headimg" in the
 * "AccountInfo" preferences, lets the user pick another, and sends the choice as a "headimg"
 * change request. onCreateView reads the stored path and turns it into a digit held in `value`,
 * gives each grid cell its height, and wires click handlers that rewrite `value` and switch the
 * checkmark overlays. The commit button builds a request from `value` and SDKConstants.TOKEN and
 * calls executeTask on a new ChangeHeadModel, passing this fragment as its BasePresent.
 * onModelSuccesses and onModelFail handle the outcome; on success the fragment removes itself and
 * tells the optional ChangeHeadCallback. `value` is the one piece of state shared by the initial
 * read, the nine icon handlers and the commit handler.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.ChangeHeadRequestData;
import com.dorvolin.flby.app.network.entity.response.ChangeHeadResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.ChangeHeadModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;

/**
 * Implements BasePresent so that it can be handed to ChangeHeadModel in the commit handler; of its
 * callbacks, only onModelSuccesses and onModelFail do any work.
 */
public class AccountChangeHeadFragment extends Fragment implements BasePresent{
    private View mContentView;
    private LinearLayout back_llt;
    private LinearLayout account_certification_ll;

    private TextView back_to_game_tv;
    private TextView commit_tv;

    /**
     * One overlay per icon, used as the selection marker; every icon handler makes exactly one of
     * these nine visible and hides the rest.
     */
    private ImageView icon1_choosen;
    private ImageView icon2_choosen;
    private ImageView icon3_choosen;
    private ImageView icon4_choosen;
    private ImageView icon5_choosen;
    private ImageView icon6_choosen;
    private ImageView icon7_choosen;
    private ImageView icon8_choosen;
    private ImageView icon9_choosen;

    /**
     * Replaced by a new ChangeHeadModel on every commit tap; it is never reused between taps.
     */
    private BaseModel mChangeHeadModel;

    private RelativeLayout icon1_rl;
    private RelativeLayout icon2_rl;
    private RelativeLayout icon3_rl;
    private RelativeLayout icon4_rl;
    private RelativeLayout icon5_rl;
    private RelativeLayout icon6_rl;
    private RelativeLayout icon7_rl;
    private RelativeLayout icon8_rl;
    private RelativeLayout icon9_rl;

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;
    private ImageView icon6;
    private ImageView icon7;
    private ImageView icon8;
    private ImageView icon9;

    /**
     * Holds the selected icon number, "1" to "9", which the commit handler splices into the path;
     * if the stored path matches none of the nine, it stays null until an icon is tapped.
     */
    String value;

    /**
     * May be null (no-arg constructor), so onModelSuccesses checks it before calling onChangeHead.
     */
    private ChangeHeadCallback mChangeHeadCallback;

    /**
     * Android's Fragment needs a public no-arg constructor to re-create the fragment after state
     * restore; an instance built this way has no callback.
     */
    public AccountChangeHeadFragment(){
    }

    public AccountChangeHeadFragment(ChangeHeadCallback changeHeadCallback){
        mChangeHeadCallback = changeHeadCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Each view is found through an id that ResourceUtil returns for a name string, so these
        // strings must match the names used in the layout resources.
        mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(),"min77_app_fragment_account_chang_head"), container, false);

        back_to_game_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"back_to_game_tv"));
        back_to_game_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole hosting activity, unlike back_llt below, which only removes this
                // fragment.
                getActivity().finish();
            }
        });

        icon1_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon1_choosen"));
        icon2_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon2_choosen"));
        icon3_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon3_choosen"));
        icon4_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon4_choosen"));
        icon5_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon5_choosen"));
        icon6_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon6_choosen"));
        icon7_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon7_choosen"));
        icon8_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon8_choosen"));
        icon9_choosen = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon9_choosen"));

        // Reads the currently stored avatar path; getString returns "" when the key is absent,
        // which the first branch below treats like icon 1.
        SharedPreferences shp = getActivity().getSharedPreferences("AccountInfo", getActivity().MODE_PRIVATE);
        String head_st = shp.getString("headimg","");
        // Maps the stored path to an overlay and a digit; for example "default_head_img/icon4.jpg"
        // shows icon4_choosen and sets value to "4", the same format the commit handler writes
        // back.
        if(head_st.isEmpty() || (head_st.equals("default_head_img/icon1.jpg"))){
            icon1_choosen.setVisibility(View.VISIBLE);
            value = "1";
        }else if(head_st.equals("default_head_img/icon2.jpg")){
            icon2_choosen.setVisibility(View.VISIBLE);
            value = "2";
        }else if(head_st.equals("default_head_img/icon3.jpg")){
            icon3_choosen.setVisibility(View.VISIBLE);
            value = "3";
        }else if(head_st.equals("default_head_img/icon4.jpg")){
            icon4_choosen.setVisibility(View.VISIBLE);
            value = "4";
        }else if(head_st.equals("default_head_img/icon5.jpg")){
            icon5_choosen.setVisibility(View.VISIBLE);
            value = "5";
        }else if(head_st.equals("default_head_img/icon6.jpg")){
            icon6_choosen.setVisibility(View.VISIBLE);
            value = "6";
        }else if(head_st.equals("default_head_img/icon7.jpg")){
            icon7_choosen.setVisibility(View.VISIBLE);
            value = "7";
        }else if(head_st.equals("default_head_img/icon8.jpg")){
            icon8_choosen.setVisibility(View.VISIBLE);
            value = "8";
        }else if(head_st.equals("default_head_img/icon9.jpg")){
            icon9_choosen.setVisibility(View.VISIBLE);
            value = "9";
        }

        // Usable width is the screen width minus DensityUtil.dip2px(…, 40); each cell gets a third
        // of that as its height. For example, with a width of 1080 and a dip2px result of 120,
        // (1080 - 120) / 3 = 320, with integer division dropping any remainder.
        int mScreenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        mScreenWidth = mScreenWidth -  DensityUtil.dip2px(getActivity(), 40);

        icon1_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon1_rl"));
        // This cast needs the cell's parent to be a LinearLayout; any other parent type makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams icon1LayoutParams = (LinearLayout.LayoutParams) icon1_rl.getLayoutParams();
        icon1LayoutParams.height = mScreenWidth/3;
        icon1_rl.setLayoutParams(icon1LayoutParams);

        icon1 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon1"));
        // Each icon handler first stores its digit in value, then shows only its own overlay and
        // hides the other eight. Adding or removing an icon means changing all nine handlers plus
        // the branches that read the stored path.
        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "1";
                icon1_choosen.setVisibility(View.VISIBLE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        // The second cell repeats the same height rule and selection pattern as the first, with
        // digit "2".
        icon2_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon2_rl"));
        LinearLayout.LayoutParams icon2LayoutParams = (LinearLayout.LayoutParams) icon2_rl.getLayoutParams();
        icon2LayoutParams.height = mScreenWidth/3;
        icon2_rl.setLayoutParams(icon2LayoutParams);

        icon2 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon2"));
        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "2";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.VISIBLE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        icon3_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon3_rl"));
        LinearLayout.LayoutParams icon3LayoutParams = (LinearLayout.LayoutParams) icon3_rl.getLayoutParams();
        icon3LayoutParams.height = mScreenWidth/3;
        icon3_rl.setLayoutParams(icon3LayoutParams);

        icon3 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon3"));
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "3";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.VISIBLE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        icon4_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon4_rl"));
        LinearLayout.LayoutParams icon4LayoutParams = (LinearLayout.LayoutParams) icon4_rl.getLayoutParams();
        icon4LayoutParams.height = mScreenWidth/3;
        icon4_rl.setLayoutParams(icon4LayoutParams);

        icon4 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon4"));
        icon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "4";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.VISIBLE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        icon5_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon5_rl"));
        LinearLayout.LayoutParams icon5LayoutParams = (LinearLayout.LayoutParams) icon5_rl.getLayoutParams();
        icon5LayoutParams.height = mScreenWidth/3;
        icon5_rl.setLayoutParams(icon5LayoutParams);

        icon5 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon5"));
        icon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "5";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.VISIBLE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        icon6_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon6_rl"));
        LinearLayout.LayoutParams icon6LayoutParams = (LinearLayout.LayoutParams) icon6_rl.getLayoutParams();
        icon6LayoutParams.height = mScreenWidth/3;
        icon6_rl.setLayoutParams(icon6LayoutParams);

        icon6 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon6"));
        icon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "6";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.VISIBLE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        icon7_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon7_rl"));
        LinearLayout.LayoutParams icon7LayoutParams = (LinearLayout.LayoutParams) icon7_rl.getLayoutParams();
        icon7LayoutParams.height = mScreenWidth/3;
        icon7_rl.setLayoutParams(icon7LayoutParams);

        icon7 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon7"));
        icon7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "7";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.VISIBLE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        icon8_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon8_rl"));
        LinearLayout.LayoutParams icon8LayoutParams = (LinearLayout.LayoutParams) icon8_rl.getLayoutParams();
        icon8LayoutParams.height = mScreenWidth/3;
        icon8_rl.setLayoutParams(icon8LayoutParams);

        icon8 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon8"));
        icon8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "8";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.VISIBLE);
                icon9_choosen.setVisibility(View.GONE);
            }
        });

        // Last cell; together with the eight above, this fills the nine-icon grid whose paths
        // match those checked against the stored preference.
        icon9_rl = (RelativeLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon9_rl"));
        LinearLayout.LayoutParams icon9LayoutParams = (LinearLayout.LayoutParams) icon9_rl.getLayoutParams();
        icon9LayoutParams.height = mScreenWidth/3;
        icon9_rl.setLayoutParams(icon9LayoutParams);

        icon9 = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"icon9"));
        icon9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = "9";
                icon1_choosen.setVisibility(View.GONE);
                icon2_choosen.setVisibility(View.GONE);
                icon3_choosen.setVisibility(View.GONE);
                icon4_choosen.setVisibility(View.GONE);
                icon5_choosen.setVisibility(View.GONE);
                icon6_choosen.setVisibility(View.GONE);
                icon7_choosen.setVisibility(View.GONE);
                icon8_choosen.setVisibility(View.GONE);
                icon9_choosen.setVisibility(View.VISIBLE);
            }
        });

        // The only place a change request is sent; selection alone doesn't touch the server or the
        // preferences.
        commit_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"commit_tv"));
        commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the field name "headimg" and the path from value; value "3" becomes
                // "default_head_img/icon3.jpg". The token is read from SDKConstants.TOKEN at the
                // moment of the tap.
                ChangeHeadRequestData mChangeHeadRequestData = new ChangeHeadRequestData(getActivity(),SDKConstants.TOKEN,"headimg","default_head_img/icon"+value+".jpg");
                // Passes this fragment as the presenter, so the result arrives at onModelSuccesses
                // or onModelFail below.
                mChangeHeadModel = new ChangeHeadModel(AccountChangeHeadFragment.this,mChangeHeadRequestData);
                mChangeHeadModel.executeTask();
            }
        });

        back_llt = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"back_llt"));
        back_llt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the fragment without adding to the back stack, leaving the activity
                // open.
                getFragmentManager().beginTransaction().remove(AccountChangeHeadFragment.this).commit();
            }
        });

        account_certification_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"account_certification_ll"));
        // Setting a listener makes this container clickable, so it consumes touches on its area
        // and they don't reach views underneath; the empty body means the tap has no other effect.
        account_certification_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing;
            }
        });

        return mContentView;
    }

    /**
     * The BasePresent view-binding methods are left empty here; the fragment manages its own views
     * in onCreateView.
     */
    @Override
    public void attachView(View view) {

    }

    /**
     * Always reports false, no matter what state the fragment is in.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void detachView() {
    }

    /**
     * No cancellation is done; a request already started by the commit handler runs to completion.
     */
    @Override
    public void cancelTask(int taskType) {

    }

    /**
     * Left empty; this fragment handles its response in onModelSuccesses, which also receives a
     * type tag.
     */
    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    /**
     * Shows a generic network-error toast; no retry is attempted and the fragment stays open.
     */
    @Override
    public void onModelFail(Error error) {
        // If the fragment is no longer attached, getActivity() returns null and building the Toast
        // can throw; the catch then only logs a tag and the error goes unshown.
        try{
            Toast.makeText(getActivity(),"网络请求出错",Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Logger.d("AccountSafeUnboundFragment");
        }
    }

    @Override
    public void onModelSuccesses(ResponseData responseData,String st) {
        try{
            // Only responses tagged "ChangeHeadResponseData" are handled and others are ignored;
            // the cast below relies on that tag matching the object's actual type. A null st
            // throws here and is caught.
            if (st.equals("ChangeHeadResponseData")) {
                ChangeHeadResponseData mChangeHeadResponseData = (ChangeHeadResponseData) responseData;
                // A state of "1" counts as success; any other state shows the server-supplied
                // message and leaves the fragment open so the user can try again.
                if (mChangeHeadResponseData.getStates().equals("1")) {
                    // The removal is committed asynchronously, so getActivity() is still usable
                    // for the toast right after it.
                    getFragmentManager().beginTransaction().remove(AccountChangeHeadFragment.this).commit();
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    // Runs only after a successful change, and only when a callback was supplied
                    // through the one-argument constructor.
                    if (mChangeHeadCallback != null) {
                        mChangeHeadCallback.onChangeHead();
                    }
                } else {
                    Toast.makeText(getActivity(), mChangeHeadResponseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e){
            // Any exception in this handler, such as a null state or a failed cast, is swallowed
            // after logging a tag, so the user sees no feedback for it.
            Logger.d("AccountChangeHeadFragment");
        }
    }
}
