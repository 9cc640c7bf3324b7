/*
 * Lists the user's evaluations from /c_orders/my_evaluates_list, with star-level filter chips
 * shown above the list. GetList sends the page number, a page size of 10, otype "2" and the
 * current startLevel filter. onOkResponse builds six chips from the counts in the first successful
 * reply, then merges the page of comments into orderList, replacing it on page 1 and appending
 * later pages. Tapping a chip changes startLevel and reloads from page 1, while pull-down reloads
 * the list and pull-up extends it. The fields pageNum, startLevel and firstType carry state
 * between requests and replies.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.CommentRes;
import com.android.law.lawyer.model.response.EvaluateRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.model.response.TypeRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.CommentAdapter;
import com.android.law.lawyer.views.ower.adpater.CommentTypeAdapter;
import com.android.law.lawyer.views.widget.GridViewInScrollView;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myevaluate)
public class MyEvaluateActivity extends BaseActivity {

    @ViewById
    TextView textView_title;

    private ListView lv_designer_list;

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    @ViewById
    GridViewInScrollView gridView_list;

    private CommentTypeAdapter commentTypeAdapter;

    /**
     * Filter chips shown in gridView_list; the list stays empty until the first successful reply
     * fills it, in the order all, then five down to one star.
     */
    private ArrayList<TypeRes> typeList = new ArrayList<>();
    private ArrayList<CommentRes> orderList = new ArrayList<>();

    private CommentAdapter orderAdapter;

    private int pageNum = 1;

    private View emptyView = null;

    /**
     * "-1" selects every star level; otherwise it holds the id of the chosen chip, "1" to "5", and
     * it is sent with each request.
     */
    private String startLevel = "-1";

    /**
     * True until the first reply carrying evaluation data builds the chips, so the chip counts
     * reflect that reply only and are not refreshed by later filter changes or pulls.
     */
    private boolean firstType = true;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("我的评价");
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAdapter = new CommentAdapter(this, orderList);
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderList.get(position - 1);
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                GetList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments pageNum before the call so the field names the page the reply belongs
                // to; a failed reply lowers it again.
                GetList(++pageNum);
            }
        });

        commentTypeAdapter = new CommentTypeAdapter(this, typeList);
        gridView_list.setFocusable(false);
        gridView_list.setAdapter(commentTypeAdapter);
        gridView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeRes orderRes = typeList.get(position);
                // Clears every chip and then marks the tapped one, so exactly one chip is
                // selected; for example, tapping the four-star chip sets startLevel to "4" and
                // reloads page 1.
                for (TypeRes res : typeList) {
                    res.setSelected(false);
                }
                if (orderRes != null) {
                    orderRes.setSelected(true);
                    startLevel = orderRes.getId();
                }
                commentTypeAdapter.notifyDataSetChanged();
                // A filter change restarts paging, so the page-1 reply replaces the rows of the
                // previous filter.
                pageNum = 1;
                GetList(pageNum);
            }
        });
        GetList(pageNum);
    }

    public void GetList(int pageNum) {
        PageReq request = new PageReq();
        // otype is always "2" for this screen; only the page number and startLevel vary between
        // requests.
        request.setOtype("2");
        request.setPageNo(pageNum);
        request.setPageSize(10);
        request.setStartLevel(startLevel);
        OkHttpUtils.getInstance().post("/c_orders/my_evaluates_list", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        String url = responseObject.getUrl();
        if (url.equals("/c_orders/my_evaluates_list")) {
            dismissLoading();
            pullTo_RefreshView.onRefreshComplete();
            if (responseObject.isSuccess()) {
                // One object carries both the chip counts and the page of comments; a null result
                // leaves both the list and the chips unchanged.
                EvaluateRes evaluateRes = JsonUtil.getObj(responseObject.getData(), EvaluateRes.class);
                if (evaluateRes != null) {
                    if (firstType){
                        firstType = false;
                        // Chip ids double as startLevel values, so the all chip uses "-1" and is
                        // preselected to match the initial startLevel.
                        TypeRes typeRes = new TypeRes();
                        typeRes.setId("-1");
                        typeRes.setName("全部");
                        typeRes.setSelected(true);
                        typeRes.setNum(evaluateRes.getTotalEvaluation());
                        TypeRes typeRes5 = new TypeRes();
                        typeRes5.setId("5");
                        typeRes5.setName("五星");
                        typeRes5.setNum(evaluateRes.getFiveStar());
                        TypeRes typeRes4 = new TypeRes();
                        typeRes4.setId("4");
                        typeRes4.setName("四星");
                        typeRes4.setNum(evaluateRes.getFourStar());
                        TypeRes typeRes3 = new TypeRes();
                        typeRes3.setId("3");
                        typeRes3.setName("三星");
                        typeRes3.setNum(evaluateRes.getThreeStar());
                        TypeRes typeRes2 = new TypeRes();
                        typeRes2.setId("2");
                        typeRes2.setName("二星");
                        typeRes2.setNum(evaluateRes.getTwoStar());
                        TypeRes typeRes1 = new TypeRes();
                        typeRes1.setId("1");
                        typeRes1.setName("一星");
                        typeRes1.setNum(evaluateRes.getOneStar());
                        typeList.addAll(Arrays.asList(typeRes, typeRes5, typeRes4, typeRes3, typeRes2, typeRes1));
                        commentTypeAdapter.notifyDataSetChanged();
                    }
                    // Comments for the current page are nested under getOrders. Page 1 replaces
                    // orderList and later pages append, an empty later page only shows a toast
                    // without lowering pageNum, and an empty or missing first page shows the empty
                    // view.
                    PageRes pageRes = evaluateRes.getOrders();
                    if (pageRes != null) {
                        List<CommentRes> resList = JsonUtil.getListObj(pageRes.getData(), CommentRes.class);
                        if (resList.size() > 0) {
                            if (pageNum == 1){
                                orderList.clear();
                            }
                            orderList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                            }else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }else{
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(this, "没有更多数据");
                        }else {
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();
                            pullTo_RefreshView.setEmptyView(emptyView);
                        }
                    }
                }
            } else {
                ToastUtils.ToastMakeText(this, responseObject.getMsg());
                // Undoes the pull-up increment so a failed page 3 leaves pageNum at 2 and the next
                // pull-up asks for 3 again; page 1 is never lowered.
                if (pageNum > 1) pageNum--;
            }
        }
    }

    @Click(R.id.imageView_back)
    void click(View view) {
        // Only the back image is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.imageView_back) {
            finish();
        }
    }
}
