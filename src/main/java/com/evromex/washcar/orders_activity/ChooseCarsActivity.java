/*
 * Shows the user's saved cars and returns the tapped car's number and name to the calling activity
 * as its result. onCreate starts GetAllMyCarNumbersTask with this activity as its callback. The
 * task hands the loaded list to initCarNumberView, which builds the adapter, and onItemClick reads
 * the car at the tapped position from that adapter.
 */
package com.evromex.washcar.orders_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evromex.wash.callback.MyCarNumbersCallBack;
import com.evromex.wash.models.CarNumber;
import com.evromex.wash.tasks.GetAllMyCarNumbersTask;
import com.evromex.wash.utils.adapters.ChooseCarsAdapter;
import com.evromex.washcar.R;

import java.util.List;

public class ChooseCarsActivity extends Activity implements MyCarNumbersCallBack,
        AdapterView.OnItemClickListener{
    private ListView listView;
    private ChooseCarsAdapter adapter;
    /**
     * Closes the screen without setting a result, so the caller gets the default canceled result.
     */
    LinearLayout back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_my_cars);
        listView = (ListView) findViewById(R.id.my_cars_list);
        new GetAllMyCarNumbersTask(ChooseCarsActivity.this).execute();
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initCarNumberView(List<CarNumber> carNumbers) {
        adapter = new ChooseCarsAdapter(carNumbers,this);
        listView.setAdapter(adapter);
        // The click listener is attached only after the adapter exists, so onItemClick never reads
        // a null adapter.
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CarNumber carNumber = adapter.getCarNumbers().get(position);

        Intent intent = new Intent();
        intent.putExtra("carNumber",carNumber.getCarNumber());
        intent.putExtra("carName",carNumber.getCarName());
        setResult(-1, intent);
        finish();

    }
}
