/*
 * Shows a letter-indexed list of car makes. Once a second screen has picked a model, it returns
 * carType and carName to its caller. initData starts the request, and setAdapterView flattens the
 * grouped response into one list. A tap on the LetterIndexView jumps the list, and scrolling
 * updates the index. A click on a row opens SelectedCarActivity with request code 2, and its
 * answer is copied onto the launching intent and returned. isSelecterCar only picks the title here
 * and is passed on to the next screen.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CarSignModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsNameBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.bean.net.Params.SelectCarParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.SelectCarSignAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.view.LetterIndexView;

import org.xutils.view.annotation.ViewInject;

public class SelectCarSignActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.lv_select_car_sign)
    private ListView mListView;
    @ViewInject(R.id.letter_index_view)
    private LetterIndexView letterIndexView;
    @ViewInject(R.id.show_letter_in_center)
    private TextView tvShowSelect;
    private boolean isSelecterCar=false;
    private SelectCarSignAdapter mAdapter;
    /**
     * The launching intent is kept so that onActivityResult can put the chosen car onto it and
     * return it.
     */
    private Intent intent;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        isSelecterCar=intent.getBooleanExtra("isSelecterCar",false);
        if (isSelecterCar){
            setTitle("选择论坛");
        }else{
            setTitle("选择品牌");
        }


        initViewData();

        // tvShowSelect is handed to the index view to show the letter being touched.
        letterIndexView.setTextViewDialog(tvShowSelect);
        letterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String letter) {
                // mAdapter stays null until a non-empty response has arrived, so index taps before
                // then do nothing.
                if (mAdapter != null) {
                    // Only the first character of the letter is used to find the section's first
                    // position.
                    int letterPosition = mAdapter.getPositionForSection(letter.charAt(0));
                    mListView.setSelection(letterPosition);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_car_sign;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    public void initViewData() {
        new SelectCarParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                CarsSignBean result = baseHttpBean.getResult();
                // With no data, setAdapterView is never called, so neither the adapter nor the
                // scroll and click listeners are set.
                if (result == null || result.getData() == null || result.getData().size() <= 0) return;
                List<CarSignModel> data = result.getData();
                setAdapterView(data);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    public void setAdapterView(List<CarSignModel> list) {
        // Flattening the groups A:[x, y] and B:[z] gives [x, y, z], with x and y tagged "A" and z
        // tagged "B". Each item carries its group letter on its own once the grouping is gone.
        List<CarsNameBean> carsNameBeen = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String first_letter = list.get(i).getFIRST_LETTER();
            List<CarsNameBean> make_name_list = list.get(i).getMAKE_NAME_LIST();

            for (int j = 0; j < make_name_list.size(); j++) {
                make_name_list.get(j).setFIRST_LETTER(first_letter);
                carsNameBeen.add(make_name_list.get(j));
            }

        }

        // The adapter is set only when at least one make came back.
        if (carsNameBeen != null && carsNameBeen.size() > 0) {
            mAdapter = new SelectCarSignAdapter(SelectCarSignActivity.this, carsNameBeen);
            mListView.setAdapter(mAdapter);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleItemCount, int totalItemCount) {
                if (mAdapter != null) {
                    // The first visible position is mapped to its section so that the index
                    // highlights the letter of the top row.
                    int section = mAdapter.getSectionForPosition(first);
                    letterIndexView.updateLetterIndexView(section);
                }
            }
        });

        //点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarsNameBean item = (CarsNameBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(SelectCarSignActivity.this, SelectedCarActivity.class);
                intent.putExtra("CarsNameBean", item);
                intent.putExtra("isSelecterCar",isSelecterCar);
                // Request code 2 is the one onActivityResult waits for.
                startActivityForResult(intent, 2);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            String carType = data.getStringExtra("carType");
            String carName = data.getStringExtra("carName");
            // The keys "carType" and "carName" match the ones RegisterSecondActivity reads for its
            // request 11 result.
            intent.putExtra("carType", carType);
            intent.putExtra("carName", carName);
            setResult(RESULT_OK,intent);
            finish();

        }
    }

}
