/*
 * Shows one bazar's rate history, fetched from the server on each resume, in a list that can be
 * narrowed by a date prefix and a day of the week and highlighted by open, jodi and close digit
 * queries. onResume calls listbazarsrate, whose success callback installs Recycle_Adpter and wires
 * four SearchViews and a day Spinner. Each listener writes its query into a shared activity field,
 * stores it through Pref and runs the adapter's filter with an empty constraint. The filter reads
 * those shared fields instead of its constraint, swaps the visible list on the UI thread and
 * reports a match count through setSubTitle. The refresh menu entry clears every field, stored
 * value and widget, then refilters.
 */
package com.peldeto.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.R;
import com.peldeto.modal.listbazarsrate.ListBazarsRate;
import com.peldeto.modal.listbazarsrate.ListBazarsRateBody;
import com.peldeto.modal.listbazarsrate.ListBazarsRateData;
import com.peldeto.remote.ApiClient;
import com.peldeto.remote.ApiInterface;
import com.peldeto.utills.AppConstants;
import com.peldeto.utills.Pref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BazarActivity extends AppCompatActivity {

    ApiInterface mApiInterface;
    RecyclerView recyclerView;
    Recycle_Adpter recycle_adpter;
    Dialog dialog;
    ProgressDialog pd;
    /**
     * These widgets are looked up only inside the successful-response callback, so they stay null
     * until the first fetch with code 200 arrives.
     */
    SearchView searchDate, searchNumJodi, searchNumOpen, searchNumClose;
    Spinner sp_day;
    /**
     * An empty string means that criterion is off. The adapter's filter and onBindViewHolder read
     * these fields directly, so each one must be set before the filter is run.
     */
    String queryD = "", queryN_O = "", queryN_J = "", queryN_C = "", queryDay = "";
    private static final String TAG = BazarActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazar);
        // The title comes from the launching Intent's "bazarN" extra, and is empty when that key
        // is absent.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("bazarN", ""));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApiInterface = ApiClient.getClient(ApiInterface.class);
        // Not cancelable, so the user waits for the request. It is shown in onResume and cancelled
        // in both onResponse and onFailure.
        pd = new ProgressDialog(this);
        pd.setMessage("please wait ...");
        pd.setCancelable(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            pd.show();
            // This runs on every resume, so the list is fetched again, for example after returning
            // from another screen. The bazar id comes from the Intent's "Bazar_id" extra.
            listbazarsrate(getIntent().getExtras().getString("Bazar_id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_refresh);
        // The refresh item gets a custom action view. Taps on that view reach the LinearLayout
        // listener below, and onOptionsItemSelected repeats the same reset for selection of the
        // item itself.
        MenuItemCompat.setActionView(item, R.layout.menu_layout);
        LinearLayout refreshLayout = MenuItemCompat.getActionView(item).findViewById(R.id.ll_menu);
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The widgets and adapter exist only after a successful fetch. Before then these
                // calls throw, and the empty catch ends the reset at that point.
                try {
                    // The fields are cleared before the widgets. setQuery and setSelection can
                    // fire the listeners again, and those listeners then refilter with the
                    // already-empty values.
                    queryD = ""; queryN_O = ""; queryN_J = ""; queryN_C = ""; queryDay = "";
                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_DATE, "");
                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_J, "");
                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_O, "");
                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_C, "");
                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SP_DAY, "");

                    searchNumJodi.setQuery("", false);
                    searchNumOpen.setQuery("", false);
                    searchNumClose.setQuery("", false);
                    searchDate.setQuery("", false);
                    sp_day.setSelection(0);

                    // The filter ignores its constraint and reads the cleared fields, so every row
                    // comes back and the subtitle is blanked.
                    recycle_adpter.getFilter().filter("");
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            try {
                // This is the same reset as the action-view click handler: empty fields, empty
                // stored values, cleared widgets, spinner back to its first entry, then a
                // refilter.
                queryD = ""; queryN_O = ""; queryN_J = ""; queryN_C = ""; queryDay = "";
                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_DATE, "");
                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_J, "");
                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_O, "");
                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_C, "");
                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SP_DAY, "");

                searchNumJodi.setQuery("", false);
                searchNumOpen.setQuery("", false);
                searchNumClose.setQuery("", false);
                searchDate.setQuery("", false);
                sp_day.setSelection(0);

                recycle_adpter.getFilter().filter("");
            } catch (Exception e) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void listbazarsrate(String Bazar_id) {
        // The request body carries the bazar id, this device's ANDROID_ID and the user id saved at
        // login.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mApiInterface.listbazarsrate(new ListBazarsRateBody(Bazar_id, android_id, Pref.getPrefDate(this, AppConstants.SAVELOGININFO_USER_ID, ""))).enqueue(new Callback<ListBazarsRate>() {
            @Override
            public void onResponse(Call<ListBazarsRate> call, Response<ListBazarsRate> response) {
                // A null body skips all handling, and the dialog is still cancelled after this
                // block.
                if (response.body() != null) {
                    if (response.body().getResponseCode() == 200) {
                        // A fresh adapter is built on every successful fetch and starts with every
                        // row visible. rates and filteredRates both point at the server's list.
                        recycle_adpter = new Recycle_Adpter(response.body().getData(), BazarActivity.this);
                        recyclerView.setAdapter(recycle_adpter);

                        searchDate = findViewById(R.id.searchDate);
                        searchNumJodi = findViewById(R.id.searchNumJodi);
                        searchNumOpen = findViewById(R.id.searchNumOpen);
                        searchNumClose = findViewById(R.id.searchNumClose);
                        sp_day = findViewById(R.id.sp_day);

                        // The hints are colored through HTML font markup, which Html.fromHtml
                        // turns into styled text.
                        searchDate.setQueryHint(Html.fromHtml("<font color = #00AFF0> Date" + "</font>"));
                        searchNumJodi.setQueryHint(Html.fromHtml("<font color = #00AFF0> Jodi" + "</font>"));
                        searchNumOpen.setQueryHint(Html.fromHtml("<font color = #00AFF0> Open" + "</font>"));
                        searchNumClose.setQueryHint(Html.fromHtml("<font color = #00AFF0> Close" + "</font>"));

                        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                        // All four SearchViews use this activity's own searchable configuration.
                        searchDate.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                        searchNumJodi.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                        searchNumOpen.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                        searchNumClose.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

                        // The maximum width is lifted so that each field can expand to all the
                        // space its layout gives it.
                        searchDate.setMaxWidth(Integer.MAX_VALUE);
                        searchNumJodi.setMaxWidth(Integer.MAX_VALUE);
                        searchNumOpen.setMaxWidth(Integer.MAX_VALUE);
                        searchNumClose.setMaxWidth(Integer.MAX_VALUE);

                        // search_src_text is the SearchView's inner EditText. The key listener
                        // limits typed characters: the date field takes digits, "/" and "-", and
                        // the three number fields take digits only.
                        EditText searchEditTextD = searchDate.findViewById(R.id.search_src_text);
                        searchEditTextD.setKeyListener(DigitsKeyListener.getInstance("0123456789/-"));
                        EditText searchEditTextN_J = searchNumJodi.findViewById(R.id.search_src_text);
                        searchEditTextN_J.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        EditText searchEditTextN_O = searchNumOpen.findViewById(R.id.search_src_text);
                        searchEditTextN_O.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        EditText searchEditTextN_C = searchNumClose.findViewById(R.id.search_src_text);
                        searchEditTextN_C.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                        // Only the change callback stores the query through Pref, and submit just
                        // refilters. Both return false, so SearchView's default handling still
                        // runs.
                        searchDate.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                queryD = query;
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String query) {
                                queryD = query;
                                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_DATE, query);
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }
                        });

                        searchNumJodi.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                queryN_J = query;
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String query) {
                                queryN_J = query;
                                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_J, query);
                                // Jodi is capped at two digits. Typing "123" calls setQuery("12",
                                // true), which enters this callback again with "12" and submits
                                // it, so queryN_J and the stored value both end up as "12".
                                if (query.length() > 2) {
                                    searchNumJodi.setQuery(query.substring(0, 2), true);
                                    queryN_J = query.substring(0, 2);
                                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_J, query.substring(0, 2));

                                    Toast toast = Toast.makeText(BazarActivity.this, "Max Two Digit!", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }
                        });
                        searchNumOpen.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                queryN_O = query;
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String query) {
                                queryN_O = query;
                                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_O, query);
                                // Open is capped at three digits. For example "4567" is cut to
                                // "456" with a submit, and the callback then runs again with the
                                // shortened text.
                                if (query.length() > 3) {
                                    searchNumOpen.setQuery(query.substring(0, 3), true);
                                    queryN_O = query.substring(0, 3);
                                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_O, query.substring(0, 3));

                                    Toast toast = Toast.makeText(BazarActivity.this, "Max Three Digit!", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }
                        });
                        searchNumClose.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                queryN_C = query;
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String query) {
                                queryN_C = query;
                                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_C, query);
                                // Close uses the same three-digit cap as open. The value is cut to
                                // three characters and resubmitted, and a centred toast is shown.
                                if (query.length() > 3) {
                                    searchNumClose.setQuery(query.substring(0, 3), true);
                                    queryN_C = query.substring(0, 3);
                                    Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SEARCH_NUM_C, query.substring(0, 3));

                                    Toast toast = Toast.makeText(BazarActivity.this, "Max Three Digit!", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                recycle_adpter.getFilter().filter("");
                                return false;
                            }
                        });
                        sp_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the spinner's "no day" entry. Every other entry's
                                // trimmed text is compared with daysNameOfWeek output, so it must
                                // match the full day name that method produces.
                                if (position == 0) {
                                    queryDay = "";
                                } else {
                                    queryDay = parent.getItemAtPosition(position).toString().trim();
                                }
                                Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_SP_DAY, queryDay);
                                recycle_adpter.getFilter().filter("");
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (response.body().getResponseCode() == 420) {
                        // Code 420 is handled as a lost session: the saved login flag is cleared,
                        // the login screen is opened and this screen is finished.
                        Pref.setPrefDate(BazarActivity.this, AppConstants.SAVE_LOGIN, false);
                        startActivity(new Intent(BazarActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // For any other code the server's message is shown. Prepending "" turns a
                        // null message into the text "null" rather than failing.
                        Toast.makeText(BazarActivity.this, "" + response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog is cancelled for every non-null body outcome and also for a null
                // body.
                pd.cancel();
            }

            @Override
            public void onFailure(Call<ListBazarsRate> call, Throwable t) {
                // On a network failure the dialog is closed and the current list is left as it is.
                pd.cancel();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    ///Adapter ----------------------
    public class Recycle_Adpter extends RecyclerView.Adapter {
        /**
         * rates holds the full server list and filteredRates holds the rows currently shown.
         * Positions passed to onBindViewHolder index filteredRates.
         */
        List<ListBazarsRateData> rates;
        List<ListBazarsRateData> filteredRates;
        Context mContext;

        /**
         * At first both lists are the same list. filteredRates is later replaced by the filter
         * and never modified in place, so rates keeps the full server data.
         */
        public Recycle_Adpter(List<ListBazarsRateData> rates, Context mContext) {
            this.rates = rates;
            this.filteredRates = rates;
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_list_bazar_num, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                MyViewHolder myHolder = (MyViewHolder) holder;
                ListBazarsRateData rate = filteredRates.get(position);
                myHolder.date.setText("" + rate.getDate());
                // The day name is worked out from the date text, and it is blank when the date is
                // not in dd-MM-yyyy form.
                myHolder.day.setText("" + daysNameOfWeek(rate.getDate()));
                myHolder.number.setText("" + rate.getDigit());

                // Highlight rows whose digits match the open / jodi / close queries
                if (queryN_O.equals("") && queryN_J.equals("") && queryN_C.equals("")) {
                    // With no digit query every row is white. The branches below colour a row with
                    // colorBG1 only when exactly the non-empty queries match. Digits are treated
                    // as "open-jodi-close": for "123-67-890", open "123" matches "123-", jodi "67"
                    // matches "-67-" and close "890" matches "-890". The checks use contains, so
                    // close "89" also matches through "-89".
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                } else if (queryN_O.equals("") && queryN_J.equals("") && !queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains("-" + queryN_C.trim())) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else if (queryN_O.equals("") && !queryN_J.equals("") && queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains("-"+queryN_J.trim()+"-")) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else if (queryN_O.equals("") && !queryN_J.equals("") && !queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains("-"+queryN_J.trim()+"-"+queryN_C.trim())) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else if (!queryN_O.equals("") && queryN_J.equals("") && queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains(queryN_O.trim()+"-")) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else if (!queryN_O.equals("") && queryN_J.equals("") && !queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains(queryN_O.trim()+"-")
                        && filteredRates.get(position).getDigit().trim().contains("-" + queryN_C.trim())) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else if (!queryN_O.equals("") && !queryN_J.equals("") && queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains(queryN_O.trim()+"-")
                        && filteredRates.get(position).getDigit().trim().contains("-"+queryN_J.trim()+"-")) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else if (!queryN_O.equals("") && !queryN_J.equals("") && !queryN_C.equals("")
                        && filteredRates.get(position).getDigit().trim().contains(queryN_O.trim()+"-")
                        && filteredRates.get(position).getDigit().trim().contains("-"+queryN_J.trim()+"-")
                        && filteredRates.get(position).getDigit().trim().contains("-"+ queryN_C.trim())) {
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorBG1));
                } else {
                    // This covers a digit query that is set but does not match this row.
                    myHolder.context_view.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows filteredRates, so it shrinks only when the date or day filter
            // drops rows.
            return filteredRates.size();
        }

        @Override
        public long getItemId(int position) {
            return getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Giving every position its own view type stops RecyclerView from reusing a holder
            // from one position at another.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView date, day, number;
            CardView context_view;

            public MyViewHolder(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.date);
                context_view = itemView.findViewById(R.id.context_view);
                day = itemView.findViewById(R.id.day);
                number = itemView.findViewById(R.id.number);
            }
        }

        /**
         * A new Filter is built on each call. performFiltering runs on the Filter's worker thread
         * and publishResults runs on the UI thread. The constraint argument is never read, and all
         * criteria come from the activity's query fields.
         */
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The worker builds its result in a local list; filteredRates, which
                    // the UI thread reads, changes only in publishResults.
                    List<ListBazarsRateData> filtered = filteredRates;
                    try {
                        int f_l = 0;
                        // With no date and no day criterion the full list is shown. Digit queries
                        // here only count matching rows and never remove any.
                        if (queryD.isEmpty() && queryDay.isEmpty()) {
                            filtered = rates;

                            // Count rows matching the open / jodi / close queries
                            for (ListBazarsRateData item : filtered) {
                                // These conditions mirror the highlight branches in
                                // onBindViewHolder, so the count equals the number of coloured
                                // rows. For example, with only jodi "67", rows "123-67-890" and
                                // "456-67-111" give f_l = 2.
                                if (queryN_O.equals("") && queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains("-" + queryN_C.trim())) {
                                    f_l += 1;
                                } else if (queryN_O.equals("") && !queryN_J.equals("") && queryN_C.equals("") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-")) {
                                    f_l += 1;
                                } else if (queryN_O.equals("") && !queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-"+queryN_C.trim())) {
                                    f_l += 1;
                                } else if (!queryN_O.equals("") && queryN_J.equals("") && queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-")) {
                                    f_l += 1;
                                } else if (!queryN_O.equals("") && queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-") && item.getDigit().trim().contains("-" + queryN_C.trim())) {
                                    f_l += 1;
                                } else if (!queryN_O.equals("") && !queryN_J.equals("") && queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-")) {
                                    f_l += 1;
                                } else if (!queryN_O.equals("") && !queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-") && item.getDigit().trim().contains("-" + queryN_C.trim())) {
                                    f_l += 1;
                                }
                            }

                            // f_l stays 0 when no digit query is set, because every branch needs
                            // at least one non-empty query. The subtitle is then cleared.
                            if (f_l > 0) {
                                ((BazarActivity) mContext).setSubTitle("Filter Result Found: " + f_l);
                            } else {
                                ((BazarActivity) mContext).setSubTitle("");
                            }
                        } else {
                            // f_l1 counts rows kept by date and day, and f_l2 counts the rows
                            // among those that also match the digit queries.
                            int f_l1 = 0, f_l2 =0 ;
                            // Keep rows matching the date prefix and/or the day name
                            List<ListBazarsRateData> tempList = new ArrayList<>();
                            for (ListBazarsRateData item : rates) {
                                // The day is computed for each row from its date string, and it is
                                // "" when parsing fails, so such rows never match a day.
                                String day = daysNameOfWeek(item.getDate());

                                // The three branches cover day only, date only, and both. The date
                                // is matched as a prefix: queryD "05" keeps every row whose
                                // dd-MM-yyyy date starts with "05", that is, day of month 05.
                                if (day.trim().equals(queryDay.trim()) && queryD.trim().equals("") && !queryDay.trim().equals("")) {
                                    f_l1 += 1;
                                    tempList.add(item);
                                } else if (item.getDate().startsWith(queryD.trim()) && !queryD.trim().equals("") && queryDay.trim().equals("")) {
                                    f_l1 += 1;
                                    tempList.add(item);
                                } else if (item.getDate().startsWith(queryD.trim()) && day.trim().equals(queryDay.trim()) && !queryD.trim().equals("") && !queryDay.trim().equals("")) {
                                    f_l1 += 1;
                                    tempList.add(item);
                                }
                            }

                            // Count rows matching the open / jodi / close queries
                            for (ListBazarsRateData item : tempList) {
                                if (queryN_O.equals("") && queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains("-" + queryN_C.trim())) {
                                    f_l2 += 1;
                                } else if (queryN_O.equals("") && !queryN_J.equals("") && queryN_C.equals("") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-")) {
                                    f_l2 += 1;
                                } else if (queryN_O.equals("") && !queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-"+queryN_C.trim())) {
                                    f_l2 += 1;
                                } else if (!queryN_O.equals("") && queryN_J.equals("") && queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-")) {
                                    f_l2 += 1;
                                } else if (!queryN_O.equals("") && queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-") && item.getDigit().trim().contains("-" + queryN_C.trim())) {
                                    f_l2 += 1;
                                } else if (!queryN_O.equals("") && !queryN_J.equals("") && queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-")) {
                                    f_l2 += 1;
                                } else if (!queryN_O.equals("") && !queryN_J.equals("") && !queryN_C.equals("") && item.getDigit().trim().contains(queryN_O.trim()+"-") && item.getDigit().trim().contains("-"+queryN_J.trim()+"-") && item.getDigit().trim().contains("-" + queryN_C.trim())) {
                                    f_l2 += 1;
                                }
                            }

                            // The digit count is preferred when it is positive. For example, 10
                            // rows matching the date with 3 of them matching the digits shows
                            // "Filter Result Found: 3", and with no digit match it shows 10.
                            if (f_l1 > 0) {
                                if (f_l2 > 0) {
                                    ((BazarActivity) mContext).setSubTitle("Filter Result Found: " + f_l2);
                                } else {
                                    ((BazarActivity) mContext).setSubTitle("Filter Result Found: " + f_l1);
                                }
                            } else {
                                if (f_l2 > 0) {
                                    ((BazarActivity) mContext).setSubTitle("Filter Result Found: " + f_l2);
                                } else {
                                    ((BazarActivity) mContext).setSubTitle("");
                                }
                            }

                            // Only the date and day matches are shown. Digit queries still just
                            // count and highlight within them.
                            filtered = tempList;
                        }
                    } catch (Exception e) {
                        // If an exception is thrown, filtered still points at the current
                        // filteredRates, so the display stays as it was.
                        e.printStackTrace();
                    }

                    FilterResults results = new FilterResults();
                    results.values = filtered;
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The visible list is replaced here rather than edited, and
                    // notifyDataSetChanged rebinds every row so the highlights pick up the current
                    // queries.
                    filteredRates = (ArrayList<ListBazarsRateData>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * The text is parsed as dd-MM-yyyy and the full day name is returned in the device's
         * default locale, so spinner entries must use that same wording. Text that cannot be
         * parsed gives "".
         */
        public String daysNameOfWeek(String dateString){
            String dayOfTheWeek = "";
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date d = sdf.parse(dateString);
                dayOfTheWeek = new SimpleDateFormat("EEEE").format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return dayOfTheWeek;
        }
    }

    /**
     * This is called from the filter's worker thread, so the subtitle change is posted to the UI
     * thread.
     */
    public void setSubTitle(String subTitle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setSubtitle(subTitle);
            }
        });
    }
}
