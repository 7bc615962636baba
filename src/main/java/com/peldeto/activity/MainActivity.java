/*
 * Decides from the stored login flag whether to show anything at all. For a logged-in user it
 * fills a plain list with bazar names from one request and turns a tap into a BazarActivity start
 * that carries that bazar's name and id.
 */
package com.peldeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peldeto.R;
import com.peldeto.modal.listbazars.ListBazars;
import com.peldeto.modal.listbazars.ListBazarsData;
import com.peldeto.remote.ApiClient;
import com.peldeto.remote.ApiInterface;
import com.peldeto.utills.AppConstants;
import com.peldeto.utills.AppRater;
import com.peldeto.utills.Pref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: sends a logged-out user to LoginActivity, else lists the bazars; a tap opens that
 * bazar's chart.
 */
public class MainActivity extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out launch inflates no layout, counts no
        // launch for the rate prompt and sends no request.
        if (!Pref.getPrefDate(this, AppConstants.SAVE_LOGIN, false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.listView);
        AppRater.app_launched(this);
        listbazars();
    }

    private void listbazars() {
        ApiClient.getClient(ApiInterface.class).listbazars().enqueue(new Callback<ListBazars>() {
            @Override
            public void onResponse(Call<ListBazars> call, Response<ListBazars> response) {
                if (response.body() == null) {
                    return;
                }
                // A non-200 answer shows its message and leaves the list empty.
                if (response.body().getResponseCode() != 200) {
                    Toast.makeText(MainActivity.this, "" + response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept final so the click listener reads the same list the names came from; row
                // position i is bazars index i because names is built in that order.
                final List<ListBazarsData> bazars = response.body().getData();
                List<String> names = new ArrayList<>();
                for (ListBazarsData bazar : bazars) {
                    names.add(bazar.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MainActivity.this, BazarActivity.class);
                        // BazarActivityTest starts the chart with these same two keys; with bazars
                        // [{id "1", name "Kalyan"}], tapping row 0 sends bazarN "Kalyan" and
                        // Bazar_id "1".
                        intent.putExtra("bazarN", bazars.get(position).getName());
                        intent.putExtra("Bazar_id", bazars.get(position).getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Call<ListBazars> call, Throwable t) {
            }
        });
    }
}
