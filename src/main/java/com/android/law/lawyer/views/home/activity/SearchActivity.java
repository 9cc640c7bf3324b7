/*
 * Search screen that pre-fills its box with the passed-in content and wires pull-down, pull-up and
 * the keyboard search action to one page-loading method. Pull-down and a keyboard search restart
 * at page 1, and pull-up moves one page on; all three paths pass the shared pageNum to
 * getHomeProduct. Unlike the sibling search screens, setup here issues no first load, so nothing
 * is requested until the user refreshes or searches.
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
import com.android.law.lawyer.model.response.LawListRes;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity( R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @Extra
    String content;
    @ViewById
    EditText editText_searchcf;
    @ViewById
    TextView textView_title;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    private ListView lv_designer_list;
    private ArrayList<LawListRes> searchlist=new ArrayList<>();
    private View emptyView = null;
    /**
     * Current page, shared by both refresh callbacks and the search action. It starts at 1 and
     * only pull-up raises it.
     */
    private int pageNum=1;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // Shows the content extra as the starting search text. The search action later overwrites
        // this same field with the trimmed input.
        editText_searchcf.setText(content);

        emptyView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.view_empty,null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // BOTH enables pull-down and pull-up at once, so either callback below can fire.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum=1;
                getHomeProduct(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = pageNum+1;
                getHomeProduct(pageNum);
            }
        });

        //监听键盘事件
        editText_searchcf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Trimming makes input of only spaces count as empty, so it takes the
                        // toast branch instead of loading.
                        content= editText_searchcf.getText().toString().trim();
                        if(!"".equals(content)) {

                            pageNum=1;
                            getHomeProduct(pageNum);
                        }else{
                            ToastUtils.ToastMakeText(SearchActivity.this,"请输入搜索关键字");
                        }
                        // The search action returns true whether or not a keyword was given, so
                        // the event counts as handled; any other action falls through to false and
                        // gets the default handling.
                        return true;
                }
                return false;
            }
        });
    }

    @Click(  {
            R.id.imageView_back
    } )
    void click(View v){
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    /**
     * Receives the page number, but here it only calls the inherited showLoading.
     */
    private void getHomeProduct(int pagenum){
        showLoading();
    }
}
