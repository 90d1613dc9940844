/*
 * Shows the user's recharge history as a pull-to-refresh, load-more list filled page by page from
 * AccountPayLogModel, which gets this fragment as its callback. onCreateView requests page 1 and
 * wires the views. onRefresh and onLoadMore send later requests, and every reply lands in
 * onModelSuccess or onModelFail. pullUpState tells onModelSuccess whether to replace the rows
 * (initial load or refresh) or append them (load more), and payLogPage holds the page last asked
 * for. Rows live in the shared mData list, which MyAdapter reads directly, so it must be set
 * before the adapter is attached or notified.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountPayLogRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountPayLogResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountPayLogModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.app.xlistview.XListView;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountPayLogFragment extends Fragment implements BasePresent, XListView.IXListViewListener {

    private View mContentView;
    private LinearLayout back_llt;//返回上一步
    private LinearLayout account_pay_log_ll;
    private AccountPayLogModel mAccountPayLogModel;
    private TextView no_log_tv;
    private TextView back_to_game_tv;
    private XListView listView;
    private List<Map<String, Object>> mData;
    private MyAdapter adapter;
    private int pullUpState = 0;//1代表上拉
    private int payLogPage = 1;//默认第一页
    private String listCount = "10";//默认10条

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The first request is for page "1" with listCount rows per page, the same request
        // onRefresh sends.
        AccountPayLogRequestData accountPayLogRequestData = new AccountPayLogRequestData(
                getActivity(),
                SDKConstants.TOKEN,
                "1",
                listCount);
        mAccountPayLogModel = new AccountPayLogModel(
                AccountPayLogFragment.this,
                accountPayLogRequestData);
        mAccountPayLogModel.executeTask();

        mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(), "min77_app_fragment_account_pay_log"),
                container, false);
        account_pay_log_ll = (LinearLayout) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "account_pay_log_ll"));
        // Setting a listener makes the layout clickable, so taps on it are consumed here instead
        // of reaching whatever lies beneath the fragment.
        account_pay_log_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        back_to_game_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "back_to_game_tv"));
        back_to_game_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This closes the whole hosting activity, while back_llt below removes only this
                // fragment.
                getActivity().finish();
            }
        });

        listView = (XListView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "listView"));
        listView.setPullLoadEnable(true);
        listView.setDivider(new ColorDrawable(0xfff0f0f0));  //颜色对应着分割线的颜色  
        listView.setDividerHeight(DensityUtil.dip2px(getActivity(), (float) 1.0));//设置分割线高度  
        listView.setXListViewListener(this);

        no_log_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "no_log_tv"));

        back_llt = (LinearLayout) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "back_llt"));
        back_llt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(AccountPayLogFragment.this).commit();
            }
        });

        return mContentView;

    }

    @Override
    public void detachView() {
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int taskType) {
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

        try {
            AccountPayLogResponseData mAccountPayLogResponseData = (AccountPayLogResponseData) responseData;

            String[] pay_time = mAccountPayLogResponseData.getPayTime();//充值时间
            String[] server = mAccountPayLogResponseData.getServer();//游戏服务器
            String[] money = mAccountPayLogResponseData.getMoney();//充值额度
            String[] app_name = mAccountPayLogResponseData.getAppName();//游戏名称
            // One sentence is built per pay_time entry, and server, money and app_name are indexed
            // with the same i, so they must be at least as long as pay_time.
            String[] st = new String[pay_time.length];
            if (pullUpState == 1) {//上拉，更新数据即可

                for (int i = 0; i < pay_time.length; i++) {
                    st[i] = "您在" + times(pay_time[i]) + app_name[i] + "游戏" + server[i] + "服充值了" + money[i] + "元。";
                }
                mData.addAll(getData(st));

                listView.setDivider(new ColorDrawable(0xfff0f0f0));  //颜色对应着分割线的颜色
                listView.setDividerHeight(DensityUtil.dip2px(getActivity(), (float) 1.0));//设置分割线高度

                // The adapter already points at mData, so notifying it is enough to show the
                // appended rows.
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page or refresh hides the list and shows no_log_tv instead.
                if (pay_time.length != 0) {
                    no_log_tv.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < pay_time.length; i++) {
                        st[i] = "您在" + times(pay_time[i]) + app_name[i] + "游戏" + server[i] + "服充值了" + money[i] + "元。";
                    }
                    // A refresh swaps in a new list and a new adapter, dropping any pages appended
                    // earlier.
                    mData = getData(st);//充值日志

                    listView.setDivider(new ColorDrawable(0xfff0f0f0));  //颜色对应着分割线的颜色
                    listView.setDividerHeight(DensityUtil.dip2px(getActivity(), (float) 1.0));//设置分割线高度

                    adapter = new MyAdapter(getActivity());
                    listView.setAdapter(adapter);

                } else {
                    no_log_tv.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            // The refresh header and load-more footer are stopped in every branch, including the
            // empty result.
            onLoad();
        } catch (Exception e) {
            // Any exception here, such as a failed cast, a non-numeric time in times or a short
            // array, is passed to onModelFail so the spinners stop and a failed page number is
            // rolled back.
            Logger.d("AccountPayLogFragment");
            onModelFail(new Error(e));
        }

    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String st) {
    }

    @Override
    public void onModelFail(Error error) {
        if (pullUpState == 1) {//上拉失败，页码退回，下次仍请求这一页
            // Example: onLoadMore raises the page from 1 to 2 and fails, this drops it back to 1,
            // and the next onLoadMore asks for page 2 again.
            payLogPage--;
        }
        // Exceptions while stopping the list or showing the toast, for example with no activity
        // attached, are only logged.
        try {
            onLoad();
            Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.d("AccountPayLogFragment");
        }
    }

    /**
     * Each sentence is wrapped in a one-entry map under "title", the key getView reads back.
     */
    private List<Map<String, Object>> getData(String[] st) {//将充值日志转换为列表数据

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < st.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", st[i]);
            list.add(map);
        }

        return list;
    }

    /**
     * 刷新和上拉之后的处理工作
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * @方法功能：刷新重新加载数据
     **/
    @Override
    public void onRefresh() {

        // Clearing pullUpState makes the reply replace the list instead of appending to it.
        pullUpState = 0;
        payLogPage = 1;

        AccountPayLogRequestData accountPayLogRequestData = new AccountPayLogRequestData(
                getActivity(),
                SDKConstants.TOKEN,
                "1",
                listCount);
        mAccountPayLogModel = new AccountPayLogModel(
                AccountPayLogFragment.this,
                accountPayLogRequestData);
        mAccountPayLogModel.executeTask();

    }

    /**
     * @方法功能：请求下一页
     **/
    @Override
    public void onLoadMore() {

        pullUpState = 1;

        // The page is pre-incremented before it becomes a string, so after page 1 this requests
        // "2", and payLogPage already holds 2 when the reply arrives.
        AccountPayLogRequestData accountPayLogRequestData = new AccountPayLogRequestData(
                getActivity(),
                SDKConstants.TOKEN,
                ++payLogPage + "",
                listCount);
        mAccountPayLogModel = new AccountPayLogModel(
                AccountPayLogFragment.this,
                accountPayLogRequestData);
        mAccountPayLogModel.executeTask();

    }

    /**
     * Reads rows straight from the fragment's mData, so getCount and getView always see the list
     * last stored there.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            try {
                this.mInflater = LayoutInflater.from(context);
            } catch (Exception e) {

            }
        }

        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs only
         * when a row is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(), "min77_app_fragment_account_pay_log_list"), null);
                holder.title = (TextView) convertView.findViewById(
                        ResourceUtil.getIdIdentifier(getActivity(), "title"));
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText((String) mData.get(position).get("title"));

            return convertView;
        }

    }

    public final class ViewHolder {
        public TextView title;
    }

    /**
     * The input is parsed as whole seconds and multiplied by 1000L in long arithmetic; for example
     * "1000" becomes 1,000,000 ms before formatting as month and day. A non-integer string throws
     * NumberFormatException.
     */
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        return sdr.format(new Date(Integer.parseInt(time) * 1000L));
    }

}
