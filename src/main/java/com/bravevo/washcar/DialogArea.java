/*
 * Shows one level of a four-level area picker in a ListView. Picking an entry updates the caller's
 * four fields and asks the server for the next level. The lists and chosen indexes are static, so
 * they outlive each dialog and are shared with Dialog4 and with later DialogArea instances.
 * Replies come back through success, keyed by the mark passed to MyNetListener.getString, and
 * replace the static list of the next level.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.AreaAdapter1;
import com.bravevo.washcar.adapter.AreaAdapter2;
import com.bravevo.washcar.adapter.AreaAdapter3;
import com.bravevo.washcar.adapter.AreaAdapter4;
import com.bravevo.washcar.bean.Area1;
import com.bravevo.washcar.bean.Area2;
import com.bravevo.washcar.bean.Area2Object;
import com.bravevo.washcar.bean.Area3;
import com.bravevo.washcar.bean.Area3Object;
import com.bravevo.washcar.bean.Area4;
import com.bravevo.washcar.bean.Area4Object;
import com.bravevo.washcar.tools.PublicClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogArea extends Dialog implements View.OnClickListener, MyNetListener.NetListener {

    /**
     * list1 is only read in this class. The other three lists are cleared when a higher level is
     * picked and replaced by server replies.
     */
    public static List<Area1> list1 = new ArrayList<Area1>();
    public static List<Area2> list2 = new ArrayList<Area2>();
    public static List<Area3> list3 = new ArrayList<Area3>();
    public static List<Area4> list4 = new ArrayList<Area4>();

    AreaAdapter1 adapter1;
    AreaAdapter2 adapter2;
    AreaAdapter3 adapter3;
    AreaAdapter4 adapter4;

    /**
     * These marks are passed to getString and returned to success, where they select which level's
     * reply is being parsed.
     */
    private final int TWO = 2;
    private final int THREE = 3;
    private final int FOUR = 4;

    private int index;

    private ListView listView;
    private Activity activity;
    private TextView tv1, tv2, tv3, tv4;

    /**
     * These are the positions chosen at each level. Picking a lower level reads them again to
     * rewrite the names in the higher fields.
     */
    public static int item1_index, item2_index, item3_index, item4_index;

    /**
     * Holds the compound picked at level 4, or the first entry of a freshly loaded level-4 list.
     */
    public static Area4 area4;

    /**
     * mark chooses which level, 1 to 4, this dialog lists; any other value leaves the ListView
     * without an adapter.
     */
    public DialogArea(Activity activity, int mark, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.index = mark;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        findID();
    }

    /**
     * Adapters wrap the static lists as they stand when the dialog is created, so a new dialog is
     * needed to list data that arrived later.
     */
    private void setAdapter() {
        adapter1 = new AreaAdapter1(activity, list1);
        adapter2 = new AreaAdapter2(activity, list2);
        adapter3 = new AreaAdapter3(activity, list3);
        adapter4 = new AreaAdapter4(activity, list4);

        if (index == 1)
            listView.setAdapter(adapter1);
        else if (index == 2)
            listView.setAdapter(adapter2);
        else if (index == 3)
            listView.setAdapter(adapter3);
        else if (index == 4)
            listView.setAdapter(adapter4);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Picking at level n clears every lower list, stores the position, requests the
                // children of the chosen id, and resets lower fields to prompts, so stale lower
                // picks cannot be submitted.
                if (index == 1) {
                    list2.clear();
                    list3.clear();
                    list4.clear();
                    item1_index = arg2;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("province", list1.get(item1_index).getArea_id());
                    // The reply reaches success with mark TWO, and the request goes to
                    // PublicClass.PATH followed by "province".
                    MyNetListener.getString(activity, 1,
                            DialogArea.this, PublicClass.PATH
                                    + "province", TWO, params);

                    tv1.setText(list1.get(item1_index).getArea_name());
                    tv2.setText("请选择市");
                    tv3.setText("请选择区");
                    tv4.setText("请选择小区");

                } else if (index == 2) {
                    list3.clear();
                    list4.clear();
                    item2_index = arg2;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("city", list2.get(item2_index).getArea_id());
                    MyNetListener.getString(activity, 1,
                            DialogArea.this, PublicClass.PATH
                                    + "city", THREE, params);

                    // Higher fields are rebuilt from the stored indexes; for example, with
                    // item1_index 3 the province name comes from list1.get(3).
                    tv1.setText(list1.get(item1_index).getArea_name());
                    tv2.setText(list2.get(item2_index).getArea_name());
                    tv3.setText("请选择区");
                    tv4.setText("请选择小区");

                } else if (index == 3) {
                    list4.clear();
                    item3_index = arg2;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("area", list3.get(item3_index).getArea_id());
                    MyNetListener.getString(activity, 1,
                            DialogArea.this, PublicClass.PATH
                                    + "area", FOUR, params);

                    tv1.setText(list1.get(item1_index).getArea_name());
                    tv2.setText(list2.get(item2_index).getArea_name());
                    tv3.setText(list3.get(item3_index).getArea_name());
                    tv4.setText("请选择小区");

                } else if (index == 4) {
                    // Level 4 sends no request. Its field shows getPlot instead of getArea_name,
                    // and the entry is kept in area4.
                    item4_index = arg2;

                    tv1.setText(list1.get(item1_index).getArea_name());
                    tv2.setText(list2.get(item2_index).getArea_name());
                    tv3.setText(list3.get(item3_index).getArea_name());
                    tv4.setText(list4.get(item4_index).getPlot());
                    area4 = list4.get(item4_index);
                }
                // Every pick closes this dialog; the next level opens from another tap in Dialog4.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findID has to follow setContentView so the ListView exists in the inflated layout, and
        // setAdapter then uses that view.
        setContentView(R.layout.dialog_area);
        findID();
        setAdapter();

    }

    private void findID() {
        listView = (ListView) findViewById(R.id.dialog_area_listview);
    }

    /**
     * No view registers this listener here, so the method stays empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void success(String str, int mark) {
        // All three branches follow one pattern. Gson parses the reply into the level's wrapper,
        // and a null result shows the busy string. A res equal to "error" is shown as a toast.
        // Otherwise a non-null list replaces the static list. Any exception is reported with a
        // toast.
        if (mark == TWO) {
            try {
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
                        .create();
                Area2Object object = gson.fromJson(str, Area2Object.class);
                if (object == null) {
                    PublicClass.ShowToast(activity, activity.getResources()
                            .getString(R.string.busy));
                    return;
                }
                if (object.getRes() != null
                        && object.getRes().equals("error")) {
                    PublicClass.ShowToast(activity, object.getRes());
                    return;
                }
                if (object.getList() != null) {
                    // Assigning the static field makes the cities visible to Dialog4's size check
                    // and to the adapter of the next level-2 dialog.
                    list2 = object.getList();
                    listView.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                PublicClass.ShowToast(activity, activity.getResources()
                        .getString(R.string.busy));
            }
        } else if (mark == THREE) {
            try {
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
                        .create();
                Area3Object object = gson.fromJson(str, Area3Object.class);
                if (object == null) {
                    PublicClass.ShowToast(activity, activity.getResources()
                            .getString(R.string.busy));
                    return;
                }
                if (object.getRes() != null
                        && object.getRes().equals("error")) {
                    PublicClass.ShowToast(activity, object.getRes());
                    return;
                }
                if (object.getList() != null) {
                    list3 = object.getList();
                    listView.setAdapter(adapter3);
                    adapter3.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                PublicClass.ShowToast(activity, activity.getResources()
                        .getString(R.string.busy));
            }

        } else if (mark == FOUR) {
            try {
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
                        .create();
                Area4Object object = gson.fromJson(str, Area4Object.class);
                if (object == null) {
                    PublicClass.ShowToast(activity, activity.getResources()
                            .getString(R.string.busy));
                    return;
                }
                if (object.getRes() != null
                        && object.getRes().equals("error")) {
                    PublicClass.ShowToast(activity, object.getRes());
                    return;
                }
                if (object.getList() != null) {
                    list4 = object.getList();
                    listView.setAdapter(adapter4);
                    adapter4.notifyDataSetChanged();
                    // The first compound becomes the default area4. An empty list makes get(0)
                    // throw, which the catch reports with the same message Dialog4 shows.
                    area4=list4.get(0);
                }
            } catch (Exception e) {
                // If showing that toast throws, the inner catch falls back to the busy string.
                try {
                    e.printStackTrace();
                    PublicClass.ShowToast(activity, "此区域尚未开通，敬请期待！");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    PublicClass.ShowToast(activity, activity.getResources()
                            .getString(R.string.busy));
                }
            }
        }
    }

    /**
     * Failed requests are ignored, so the list cleared by the pick stays empty and Dialog4 will
     * not open that level.
     */
    @Override
    public void error(String str, int mark) {

    }
}
