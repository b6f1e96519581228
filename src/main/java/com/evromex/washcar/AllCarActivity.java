/*
 * Shows the car models to pick from, sorted by pinyin with a letter side bar, and returns the
 * tapped model name to the caller. onCreate chooses the source. When the ShareData flag is set,
 * getAllCars downloads the list on a background thread, stores each entry in SQLite and clears the
 * flag. Otherwise the list is read from the SQLite cache. Both paths end in initViews, which sorts
 * the list, binds the adapter and side bar, and finishes with the chosen name under result
 * RES_CAR.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.CarContent;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.sqlite.MySQLite;
import com.evromex.wash.utils.adapters.SortAdapter;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.zimilist.CharacterParser;
import com.evromex.zimilist.PinyinComparator;
import com.evromex.zimilist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AllCarActivity extends Activity {
    /**
     * The result code that AddMyNewCarActivity checks in onActivityResult.
     */
    public static int RES_CAR = 2;
    LinearLayout back;
    ListView listview;
    FrameLayout allcar_fram;
    List<CarContent> carList;
    MySQLite ms;
    MyProgress mp;
    ShareData sd;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_car);
        init();
        if (sd.getGetCar()) {
            getAllCars();
            // The flag is cleared as soon as the download starts, so later openings read the
            // SQLite cache.
            sd.saveGetCar(false);
        } else {
            carList = ms.getCar();
            initViews(carList);
        }

    }

    public void init() {
        mp = new MyProgress(this);
        sd = new ShareData(this);
        carList = new ArrayList<CarContent>();
        ms = new MySQLite(this);
        listview = (ListView) findViewById(R.id.listview);
        back = (LinearLayout) findViewById(R.id.back);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        allcar_fram = (FrameLayout) findViewById(R.id.allcar_fram);
        back.setOnClickListener(new Back());
    }

    public class Back implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            finish();
        }

    }

    /**
     * The returned list is still empty when this method returns, because it is filled in
     * doInBackground; the data reaches the screen through onPostExecute.
     */
    public List<CarContent> getAllCars() {
        mp.showAnimLoading(allcar_fram);
        final List<CarContent> list = new ArrayList<CarContent>();

        new AsyncTask<Void, Void, List<CarContent>>() {
            protected List<CarContent> doInBackground(
                    Void... params) {
                WashCarsHttpConnection http = WashCarsHttpConnection
                        .getInstance("http://carwash-api.example:80/washingartifact",
                                "/user/carCategory");
                String result = http.sendGetMessage();
                try {
                    // The reply is expected to be a JSON object holding an "entity" array. Any
                    // failure is caught, and the list returns with whatever was added so far,
                    // possibly nothing.
                    JSONObject jsono = new JSONObject(result);
                    list.addAll(JSONArray.parseArray(jsono.getString("entity"),
                            CarContent.class));
                    // Each model is cached with its N, L and T fields, which ms.getCar reads on
                    // later openings.
                    for (int i = 0; i < list.size(); i++)
                        ms.saveCar(list.get(i).getN(), list.get(i).getL(), list
                                .get(i).getT());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            protected void onPostExecute(List<CarContent> list) {
                mp.closeAnimLoading();
                // An empty result hides both the side bar and the list, leaving nothing to pick.
                if (list.size() != 0) {
                    initViews(list);
                } else {
                    sideBar.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                }
            }
        }.execute();
        return list;
    }

    private void initViews(List<CarContent> list) {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means no model falls under the touched letter, so the list is
                // left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The tapped model's name is returned under "carName", the key AddMyNewCarActivity
                // reads.
                intent.putExtra("carName", ((CarContent) adapter.getItem(position))
                        .getN());
                setResult(RES_CAR, intent);
                finish();
            }
        });

        // The list is sorted before the adapter is built, so the positions from
        // getPositionForSection match the rows shown.
        Collections.sort(list, pinyinComparator);
        adapter = new SortAdapter(context, list);
        listview.setAdapter(adapter);

    }

}
