/*
 * Question search screen: it posts the keyword and page number to the shared search endpoint,
 * lists the returned questions and opens the question detail screen when a row is tapped.
 * Pull-down and the keyboard search reload page 1, pull-up requests the next page, and setup
 * itself loads page 1 with an empty keyword. The reply arrives in onOkResponse, matched by URL. It
 * reads the field pageNum to decide whether to replace or append to the list, show the empty view
 * or report that nothing more came.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.model.response.QuestionRes;
import com.android.law.lawyer.utils.BackgroundUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.QuestionAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_searchquestion)
public class SearchQuestionActivity extends BaseActivity {

    @Extra
    String name;

    @ViewById
    EditText editText_searchcf;

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    private ListView lv_designer_list;
    private QuestionAdapter repairingAdapter;
    /**
     * Rows backing the adapter. They change only in onOkResponse and are always followed by
     * notifyDataSetChanged.
     */
    private ArrayList<QuestionRes> repairList=new ArrayList<>();

    /**
     * Page being shown or fetched. The reply handler reads this field, not the value passed to
     * getList.
     */
    private int pageNum=1;
    private View emptyView = null;
    /**
     * Last searched text. It stays empty until a search is made, so the opening load sends an
     * empty keyword.
     */
    private String keyword = "";

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // The hint is the name extra after the search character; a null extra shows as the text
        // "null".
        editText_searchcf.setHint("搜"+name);

        emptyView = LayoutInflater.from(SearchQuestionActivity.this).inflate(R.layout.view_empty,null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        repairingAdapter = new QuestionAdapter(SearchQuestionActivity.this,repairList);
        lv_designer_list.setAdapter(repairingAdapter);

        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of list indexes here, so position 1 maps to
                // repairList.get(0).
                QuestionRes address = repairList.get(position-1);
                if (address!=null){
                    // The detail screen receives both the question id and the tapped row object
                    // itself.
                    QuestionDetialActivity_.intent(SearchQuestionActivity.this).questionId(address.getId()).questionRes(address).start();
                }
            }
        });

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum=1;
                getList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = pageNum+1;
                getList(pageNum);
            }
        });

        //监听键盘事件
        editText_searchcf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        keyword = editText_searchcf.getText().toString().trim();
                        BackgroundUtils.closeInput(SearchQuestionActivity.this);

                        // A new keyword restarts at page 1, so its reply replaces the old rows
                        // instead of appending.
                        pageNum=1;
                        getList(pageNum);
                        return true;
                }
                return false;
            }
        });

        // Opening load, with pageNum still 1 and the keyword empty.
        getList(pageNum);
    }

    public void getList( int pageNum) {
        PageReq request = new PageReq();
        request.setPageSize(10);
        request.setPageNo(pageNum);
        // Each request asks for 10 rows. The case search uses the same endpoint and differs only
        // by sending sType "3".
        request.setsType("4");
        request.setKeyword(keyword);

        // The activity is passed as the callback, so the reply returns to onOkResponse tagged with
        // this path.
        OkHttpUtils.getInstance().post("/search/search_by_type",request, BaseResponse.class,this,getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/search/search_by_type":
                // Stops the refresh spinner first, whichever branch follows.
                pullTo_RefreshView.onRefreshComplete();
                // A failed reply shows its message and steps a later page back.
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(),PageRes.class);
                    if (pageRes!=null){
                        List<QuestionRes> caseResList = JsonUtil.getListObj(pageRes.getData(), QuestionRes.class);
                        if (caseResList.size()>0) {
                            // Page 1 replaces the list and later pages append, so two full pages
                            // give 20 rows.
                            if (pageNum==1) {
                                repairList.clear();
                            }

                            repairList.addAll(caseResList);
                            repairingAdapter.notifyDataSetChanged();
                        }else {
                            // An empty later page only shows the toast, and pageNum keeps its
                            // raised value. A pull-up to page 3 that comes back empty leaves
                            // pageNum at 3, and the next pull-up asks for 4.
                            if (pageNum> 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                            } else {
                                repairList.clear();
                                repairingAdapter.notifyDataSetChanged();

                                // On an empty first page the list is emptied and the inflated
                                // empty view is given to the pull-to-refresh widget.
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

                break;
        }
    }

    @Click(  { R.id.imageView_back } )
    void click(View v){
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
