/*
 * Law-article search screen: it posts the keyword and page number to the law book endpoint, lists
 * the returned articles and opens a tapped article as a web page. Pull-down and the keyboard
 * search reload page 1, pull-up requests the next page, and setup itself loads page 1 with an
 * empty keyword. Replies return through onOkResponse, matched by URL. It reads the field pageNum
 * to decide whether to replace, append to or keep the list, or to step the page back.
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
import com.android.law.lawyer.base.BaseWebActivity_;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.ChinaLawRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.BackgroundUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.ChinaLawAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_searchchinalaw)
public class SearchChinaLawActivity extends BaseActivity {

    @Extra
    String name;

    @ViewById
    EditText editText_searchcf;

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    private ListView lv_designer_list;
    private ChinaLawAdapter orderAdapter;
    /**
     * Rows backing the adapter. They are refilled only in onOkResponse, and every change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ChinaLawRes> orderList=new ArrayList<>();

    private int pageNum=1;
    private View emptyView = null;
    /**
     * Search text last submitted. It is empty until a search is made, so the opening load sends an
     * empty keyword.
     */
    private String keyword = "";

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // The hint here is fixed text rather than built from the name extra, as the sibling
        // screens do.
        editText_searchcf.setHint("搜法律法条");

        emptyView = LayoutInflater.from(SearchChinaLawActivity.this).inflate(R.layout.view_empty,null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        orderAdapter = new ChinaLawAdapter(SearchChinaLawActivity.this,orderList);
        lv_designer_list.setAdapter(orderAdapter);

        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of list indexes here, so position 1 maps to
                // orderList.get(0).
                ChinaLawRes address = orderList.get(position-1);
                if (address!=null){
                    // Opens the tapped article in the shared web activity under its title. The
                    // download URL ends in the article's html file id.
                    BaseWebActivity_.intent(SearchChinaLawActivity.this).title(address.getTitle()).url("http://203.0.113.10:8088/fo-web/download?id="+address.getHtmlFileId()).start();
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
                        BackgroundUtils.closeInput(SearchChinaLawActivity.this);

                        // A new keyword restarts at page 1, so its reply replaces the old rows
                        // instead of appending.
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
        // Pages hold 10 rows. Unlike the case and question searches, no sType is set because this
        // endpoint serves only law books.
        request.setPageSize(10);
        request.setPageNo(pageNum);
        request.setKeyword(keyword);

        // The activity is passed as the callback, so the reply arrives in onOkResponse tagged with
        // this path.
        OkHttpUtils.getInstance().post("/law_book/find_books",request, BaseResponse.class,this,getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/law_book/find_books":
                // Both indicators are cleared before the result is examined, so a failed reply
                // also clears them.
                dismissLoading();
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(),PageRes.class);
                    if (pageRes!=null){
                        List<ChinaLawRes> caseResList = JsonUtil.getListObj(pageRes.getData(), ChinaLawRes.class);
                        if (caseResList.size()>0) {
                            if (pageNum==1) {
                                orderList.clear();
                            }

                            // Parsed rows are appended unchanged. On page 1 the clear above turns
                            // this into a replacement, and two full pages give 20 rows.
                            orderList.addAll(caseResList);
                            orderAdapter.notifyDataSetChanged();
                        }else {
                            // An empty later page leaves the list alone, shows the no-more-data
                            // toast and steps the page back.
                            if (pageNum> 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                                pageNum--;
                            } else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();

                                // On an empty first page the list is emptied and the inflated
                                // empty view is handed to the pull-to-refresh widget.
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                }else {
                    // A failed reply shows the server's message. A pull-up from page 2 to 3 that
                    // fails steps back to 2, so the next pull-up retries page 3.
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
