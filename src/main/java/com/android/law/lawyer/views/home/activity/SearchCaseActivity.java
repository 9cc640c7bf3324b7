/*
 * Case search screen: it posts the keyword and a page number to the shared search endpoint,
 * flattens each returned hit into a case row, and opens the case detail screen when a row is
 * tapped. Pull-down and the keyboard search restart at page 1, pull-up asks for the next page, and
 * setup also loads page 1 with an empty keyword. getList only sends the request. The reply comes
 * back through onOkResponse, which is matched by URL and uses the field pageNum to decide whether
 * to replace, append to or keep the list.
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
import com.android.law.lawyer.model.response.CaseRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.model.response.SearchCaseRes;
import com.android.law.lawyer.utils.BackgroundUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.CaseAdapter;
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
public class SearchCaseActivity extends BaseActivity {

    @Extra
    String name;

    @ViewById
    EditText editText_searchcf;

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    private ListView lv_designer_list;
    private CaseAdapter repairingAdapter;
    /**
     * Backing list shared with the adapter. It changes only in onOkResponse, and each change is
     * followed by notifyDataSetChanged so the ListView redraws.
     */
    private ArrayList<CaseRes> repairList=new ArrayList<>();

    /**
     * Page being shown or fetched. onOkResponse reads this field, not the argument given to
     * getList, so the two must agree when a reply arrives.
     */
    private int pageNum=1;
    private View emptyView = null;
    /**
     * Last searched text. It stays empty until the first search, so the opening load is sent with
     * an empty keyword.
     */
    private String keyword = "";

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // The hint is the name extra after the search character; Java string joining turns a null
        // extra into the text "null".
        editText_searchcf.setHint("搜"+name);

        emptyView = LayoutInflater.from(SearchCaseActivity.this).inflate(R.layout.view_empty,null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        repairingAdapter = new CaseAdapter(SearchCaseActivity.this,repairList);
        lv_designer_list.setAdapter(repairingAdapter);

        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of list indexes here, so position 1 maps to
                // repairList.get(0).
                CaseRes address = repairList.get(position-1);
                if (address!=null){
                    CaseDetialActivity_.intent(SearchCaseActivity.this).messageId(address.getId()).start();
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
                        BackgroundUtils.closeInput(SearchCaseActivity.this);

                        // A new keyword restarts at page 1, so its reply replaces the old results
                        // instead of appending to them.
                        pageNum=1;
                        getList(pageNum);
                        return true;
                }
                return false;
            }
        });

        getList(pageNum);
    }

    public void getList( int pageNum) {
        PageReq request = new PageReq();
        // Each request asks for 10 rows. This endpoint is shared with the question search, which
        // differs only by sending sType "4".
        request.setPageSize(10);
        request.setPageNo(pageNum);
        request.setsType("3");
        request.setKeyword(keyword);

        // The activity is passed as the callback, so the reply arrives in onOkResponse tagged with
        // this path.
        OkHttpUtils.getInstance().post("/search/search_by_type",request, BaseResponse.class,this,getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/search/search_by_type":
                // Stops the refresh spinner before the result is examined, so failed replies stop
                // it too.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(),PageRes.class);
                    if (pageRes!=null){
                        List<SearchCaseRes> caseResList = JsonUtil.getListObj(pageRes.getData(), SearchCaseRes.class);
                        if (caseResList.size()>0) {
                            // Page 1 replaces the list and later pages append: after pages 1 and 2
                            // with 10 usable hits each, the list holds 20 rows.
                            if (pageNum==1) {
                                repairList.clear();
                            }

                            for (SearchCaseRes caseRes : caseResList) {
                                // Only the embedded case of each hit is kept and hits without one
                                // are dropped, so a page of 10 hits can add fewer than 10 rows. A
                                // non-empty page whose hits all lack a case still clears the list
                                // when it is page 1.
                                CaseRes res = caseRes.getcDisputeCases();
                                if (res!=null){
                                    repairList.add(res);
                                }
                            }
                            repairingAdapter.notifyDataSetChanged();
                        }else {
                            // An empty later page keeps what is shown, reports that nothing
                            // more came and steps the page back.
                            if (pageNum> 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                                pageNum--;
                            } else {
                                repairList.clear();
                                repairingAdapter.notifyDataSetChanged();

                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else if (pageNum > 1) {
                    // A failed reply shows no message and only steps a later page back. A pull-up
                    // from page 2 to 3 that fails leaves pageNum at 2, so the next pull-up asks
                    // for page 3 again.
                    pageNum--;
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
