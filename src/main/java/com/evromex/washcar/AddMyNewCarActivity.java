/*
 * Lets the user add a new car or edit an existing one, covering plate, model, colour and an
 * optional scratch note, and sends it to the server through AddCarTask or ChangeCarTask. initView
 * reads the launching intent to pick add or edit mode, fills the fields when editing, and wires
 * every listener. The model comes back from AllCarActivity through onActivityResult, and the
 * colour comes from a grid dialog built in chooseColor. The save handler checks the plate, joins
 * model and colour with one space into the car name and starts the task. The task's callback
 * either hands the data back to the caller as a result (orderFirst) or signals the static refresh
 * callback, then finishes.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.models.CarNumber;
import com.evromex.wash.tasks.AddCarTask;
import com.evromex.wash.tasks.ChangeCarTask;
import com.evromex.wash.utils.views.AddNewCarDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddMyNewCarActivity extends Activity implements View.OnClickListener,
        AddNewCarDialog.SetCarInfoCallback, AddCarTask.AddCarCallBack, ChangeCarTask.ChangeCarCallBack {
    public static final String NEW_CAR_NUMBER_KEY = "new_car_number";
    /**
     * CAR is the request code used to start the model picker, and RESULTCAR is the result code
     * returned to the caller in orderFirst mode.
     */
    public static int CHANGE_CAR = 6;
    public static int CAR = 1;

    public static int RESULTCAR = 2;

    private EditText carNumberTV;
    private TextView carNameTV;
    private TextView carColorTv;
    RelativeLayout add_car_numre;
    RelativeLayout add_car_whichre;
    RelativeLayout add_car_colorre;
    RelativeLayout add_car_borkere;
    RelativeLayout btn_save_new_carre;
    TextView titleshow_title;
    LinearLayout back;
    /**
     * Colour choices for the dialog grid; a tapped grid position indexes straight into this array,
     * so the order here is the display order.
     */
    private String[] colors = {"灰色", "银色", "白色", "红色", "金色", "绿色", "蓝色",
            "棕色", "黄色", "黑色"};

    /**
     * These three flags drive the scratch row in WriteBorke: isShow is true while the scratch edit
     * box is visible, isText while the row shows scratch text, and isRote while the arrow is
     * turned 90 degrees.
     */
    boolean isShow = false;
    boolean isText = false;
    boolean isRote = false;
    /**
     * isAdd is true only when the intent extra "msg" equals "add"; otherwise the screen edits the
     * car read from the intent.
     */
    boolean isAdd = false;
    boolean orderFirst = false;
    CarNumber car = null;
    /**
     * These hold the trimmed values from the last save tap, so addCarCallBack can still return
     * them after the asynchronous task answers.
     */
    String sureCarName;
    String sureCarNumber;
    String sureCarColor;
    String sureHuaheng;
    TextView my_car_broke_tv;
    ImageView my_car_broke_iv;
    TextView my_car_broke_title;
    EditText my_car_broke_edit;

    /**
     * Kept as a field so the grid item listener can dismiss the dialog that chooseColor last
     * showed.
     */
    Dialog dialogs;

    /**
     * Static, so it is shared by every instance and set through setRefresh; it must be non-null
     * when a save succeeds outside orderFirst mode.
     */
    public static RefreshCarCallBack refreshCarCallBack;

    public interface RefreshCarCallBack {
        public void refreshCarCallBack(boolean yes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_car_number);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The "car" extra is read only when "msg" is absent; with "msg" set to "add" the screen
        // starts empty.
        String str = intent.getStringExtra("msg");
        if (str != null) {
            if (str.equals("add")) {
                isAdd = true;
            }
        } else {
            car = (CarNumber) intent.getSerializableExtra("car");
        }
        if (intent.getStringExtra("orderFirst") != null
                && intent.getStringExtra("orderFirst").equals("orderFirst"))
            orderFirst = true;
        my_car_broke_tv = (TextView) findViewById(R.id.my_car_broke_tv);
        my_car_broke_iv = (ImageView) findViewById(R.id.my_car_broke_iv);
        my_car_broke_edit = (EditText) findViewById(R.id.my_car_broke_edit);
        carNameTV = (TextView) findViewById(R.id.my_car_name_tv);
        carNumberTV = (EditText) findViewById(R.id.my_car_number_tv);
        carColorTv = (TextView) findViewById(R.id.my_car_color_tv);
        add_car_numre = (RelativeLayout) findViewById(R.id.add_car_numre);
        add_car_whichre = (RelativeLayout) findViewById(R.id.add_car_whichre);
        add_car_colorre = (RelativeLayout) findViewById(R.id.add_car_colorre);
        add_car_borkere = (RelativeLayout) findViewById(R.id.add_car_borkere);

        my_car_broke_title = (TextView) findViewById(R.id.my_car_broke_title);
        btn_save_new_carre = (RelativeLayout) findViewById(R.id.btn_save_new_carre);
        titleshow_title = (TextView) findViewById(R.id.titleshow_title);
        // The plate field starts non-focusable with the keyboard hidden; it regains focus only
        // when the field or its row is tapped (CarNun).
        loseFoucs(carNumberTV);
        carNumberTV.setOnClickListener(new CarNun(carNumberTV));
        add_car_numre.setOnClickListener(new CarNun(carNumberTV));
        if (isAdd)
            titleshow_title.setText("添加车辆");
        else
            titleshow_title.setText("修改车辆");

        carNameTV.setOnClickListener(this);
        carColorTv.setOnClickListener(this);
        add_car_whichre.setOnClickListener(this);
        add_car_colorre.setOnClickListener(this);
        back = (LinearLayout) findViewById(R.id.back);
        add_car_borkere.setOnClickListener(new WriteBorke());
        if (car != null) {
            carNumberTV.setText(car.getCarNumber());
            // The stored name holds model and colour joined by one space (see the save handler).
            // It is split at the last space, as a model may hold spaces: for "X Y 红色", the name
            // is "X Y" and the colour is "红色". With no space, the colour field is left untouched.
            String[] strs = car.getCarName().split(" (?=[^ ]*$)");
            String name = strs[0];
            carNameTV.setText(name);
            if (strs.length > 1) {
                String color = strs[1];
                carColorTv.setTextColor(getResources().getColor(R.color.writemsgtext));
                carColorTv.setText(color);
            }
            // Saved scratch text fills both the row and the hidden edit box, and isText is set so
            // the first tap on the row turns the arrow.
            if (null != car.getGuaheng()) {
                isText = true;
                my_car_broke_iv.setImageResource(R.drawable.pay_arrow);
                my_car_broke_title.setText("车辆划痕");
                my_car_broke_tv.setText(car.getGuaheng());
                my_car_broke_edit.setText(car.getGuaheng());
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save_new_carre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed and copied into the sure* fields before validation, so those
                // fields hold the last tap's input even when validation fails.
                String carName = carNameTV.getText().toString().trim();
                String carNumber = carNumberTV.getText().toString().trim();
                String carColor = carColorTv.getText().toString().trim();
                String huaheng = my_car_broke_edit.getText().toString().trim();
                sureCarName = carName;
                sureCarNumber = carNumber;
                sureCarColor = carColor;
                sureHuaheng = huaheng;
                // The plate must be exactly 7 characters: one character from that CJK range (or W
                // or J), then six uppercase letters or digits. For example, a CJK character
                // followed by "A12345" passes, but followed by "a12345" it fails, since lowercase
                // is not matched. This check runs first, so an empty plate reports the plate error
                // rather than the incomplete-form error.
                Pattern p = Pattern.compile("^[\u4E00-\u9FA5|WJ]{1}[A-Z0-9]{6}$");
                Matcher MC = p.matcher(carNumber);
                if (!MC.matches()) {
                    MyPopUpBox.showMyBottomToast(
                            AddMyNewCarActivity.this, "车牌号填写错误",
                            Toast.LENGTH_SHORT);
                    return;
                }
                if (carName.length() == 0 || carNumber.length() == 0
                        || carColor.length() == 0) {
                    MyPopUpBox.showMyBottomToast(
                            AddMyNewCarActivity.this, "信息填写不完整",
                            Toast.LENGTH_SHORT);
                    return;
                } else {
                    // The name is sent as model, one space, colour, which is the form initView
                    // splits at the last space; the scratch text may be empty.
                    if (isAdd)
                        addCar(carNumber, carName + " " + carColor, huaheng);
                    else
                        changeCar(car.getId() + "", carNumber, carName + " "
                                + carColor, huaheng);
                }
            }
        });
    }

    public void onClick(View v) {
        // Tapping the model row or its text opens AllCarActivity for a result; the chosen model
        // arrives in onActivityResult.
        if (v.getId() == R.id.add_car_whichre || v.getId() == R.id.my_car_name_tv) {
            loseFoucs(carNumberTV);
            Intent intnet = new Intent(this, AllCarActivity.class);
            startActivityForResult(intnet, CAR);
        } else if (v.getId() == R.id.add_car_colorre || v.getId() == R.id.my_car_color_tv) {
            loseFoucs(carNumberTV);
            chooseColor();
        }
    }

    /**
     * Request code 2 sets the model, 3 sets the colour, and any other value sets the plate.
     */
    public void setTextViewShow(int request_code, String carInfo) {
        if (request_code == 2)
            carNameTV.setText(carInfo);
        else if (request_code == 3)
            carColorTv.setText(carInfo);
        else
            carNumberTV.setText(carInfo);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the model picker carrying RES_CAR is used; pressing back there
        // finishes without a result, so the name stays unchanged.
        if (requestCode == CAR && resultCode == AllCarActivity.RES_CAR) {
            String str = data.getExtras().getString("carName");
            carNameTV.setText(str);
        }
    }

    /**
     * Each call inflates a new grid and builds a new Dialog, replacing dialogs. The window is
     * stretched to full width and is dismissed on a touch outside it.
     */
    public void chooseColor() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.choosecarcoloraler, null);
        GridView gv = (GridView) view.findViewById(R.id.gridview);
        MyAdapter ma = new MyAdapter();
        gv.setAdapter(ma);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                carColorTv.setText(colors[position]);
                dialogs.dismiss();
            }
        });
        dialogs = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialogs.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogs.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogs.onWindowAttributesChanged(wl);
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.show();

    }

    /**
     * getView builds a fresh, centred 16sp TextView on each call and ignores convertView. Because
     * getItem returns null and getItemId returns 0, the click listener reads colors[position]
     * directly.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(AddMyNewCarActivity.this);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setText(colors[position]);
            return tv;
        }
    }

    /**
     * Holds the field to focus; the same listener class serves both the plate field and its row.
     */
    public class CarNun implements View.OnClickListener {
        EditText edit;

        public CarNun(EditText edit) {
            this.edit = edit;
        }

        @Override
        public void onClick(View v) {
            getFoucs(edit);
        }
    }

    /**
     * With saved text, the first tap shows the edit box and turns the arrow from 0 to 90, setting
     * isRote. The next tap hides the box and turns the arrow back only if isRote is set. Non-empty
     * text is copied into the row; empty text restores the question title and the "more" image and
     * clears isText.
     */
    public class WriteBorke implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            if (isShow) {
                my_car_broke_edit.setVisibility(View.GONE);
                if (my_car_broke_edit.getText().toString().length() != 0) {
                    isText = true;
                    if (isRote)
                        changeIv(my_car_broke_iv, 90, 0);
                    my_car_broke_title.setText("车辆划痕");
                    my_car_broke_tv.setText(my_car_broke_edit.getText()
                            .toString());
                    my_car_broke_iv.setImageResource(R.drawable.pay_arrow);
                } else {
                    if (isRote)
                        changeIv(my_car_broke_iv, 90, 0);
                    my_car_broke_title.setText("是否有划痕");
                    my_car_broke_tv.setText(my_car_broke_edit.getText()
                            .toString());
                    isText = false;
                    my_car_broke_iv.setImageResource(R.drawable.addcar_more);
                }
                isRote = false;
                isShow = false;
            } else {
                my_car_broke_edit.setVisibility(View.VISIBLE);
                if (isText) {
                    my_car_broke_iv.setImageResource(R.drawable.pay_arrow);
                    changeIv(my_car_broke_iv, 0, 90);
                    isRote = true;
                }
                isShow = true;
            }
        }
    }

    /**
     * Rotates about the image centre over 200 ms; setFillAfter keeps the end angle, so the arrow
     * stays turned until the next animation.
     */
    public void changeIv(ImageView iv, int start, int stop) {
        RotateAnimation ra = new RotateAnimation(start, stop,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(200);
        ra.setFillAfter(true);
        iv.startAnimation(ra);
    }

    // 得到焦点
    public void getFoucs(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    /**
     * Hides the keyboard through the field's window token and makes the field non-focusable, so
     * taps elsewhere do not bring the keyboard back.
     */
    public void loseFoucs(EditText edit) {
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * AddCarTask answers through addCarCallBack on this activity.
     */
    public void addCar(String carNumber, String carName, String guaheng) {
        AddCarTask at = new AddCarTask(this, this);
        at.addCar(carNumber, carName, guaheng);
    }

    @Override
    public void addCarCallBack(String msg, boolean yes) {
        // On success in orderFirst mode, the result carries the plate, the "model colour" name and
        // the scratch text under RESULTCAR; otherwise the refresh callback is told. The task's
        // message is shown as a toast on both success and failure.
        if (yes) {
            if (orderFirst) {
                Intent intent = new Intent();
                intent.putExtra("carNumber", sureCarNumber);
                intent.putExtra("carName", sureCarName + " " + sureCarColor);
                intent.putExtra("broke", sureHuaheng);
                setResult(RESULTCAR, intent);
            } else
                refreshCarCallBack.refreshCarCallBack(yes);
            finish();
        }
        MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
    }

    public void changeCar(String carid, String carNumber, String carName,
                          String guaheng) {
        ChangeCarTask ct = new ChangeCarTask(this, this);
        ct.changeCar(carid, carNumber, carName, guaheng);
    }

    @Override
    public void changeCarCallBack(String msg, boolean yes) {
        // A successful edit always notifies the refresh callback; there is no orderFirst branch
        // here.
        if (yes) {
            refreshCarCallBack.refreshCarCallBack(yes);
            finish();
        }
        MyPopUpBox.showMyBottomToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Replaces the single static listener, so the last registration wins.
     */
    public static void setRefresh(RefreshCarCallBack refreshCarCallBack) {
        AddMyNewCarActivity.refreshCarCallBack = refreshCarCallBack;
    }

}
