/*
 * Shows the wallpapers in MainActivity's listDataForWallpapers as a grid, and each cell loads its
 * own image on a separate thread through ApplyWallpaperMain.readBitmap. A tap stores the URL and
 * index in MainActivity's static fields, sets interstitialType to 1 and calls showInterstitial.
 * The tests show that ApplyWallpaperMain then opens and reads that URL. The fragment casts its
 * host to MainActivity, so it only works inside that activity.
 */
package com.example.dildar.myapplication.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;

import org.json.JSONObject;

/**
 * Shows MainActivity's listDataForWallpapers in gridSize columns; a tap opens the wallpaper in
 * ApplyWallpaperMain behind the interstitial.
 */
public class FragmentWallpapersList extends AppCompatDialogFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MainActivity activity = (MainActivity) getActivity();
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_wallpapers_list, container, false);
        grid.setNumColumns(activity.gridSize);
        // Resource id 0 is never inflated, because getView is overridden and builds each cell
        // itself.
        grid.setAdapter(new ArrayAdapter<JSONObject>(activity, 0, activity.listDataForWallpapers) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // convertView is ignored, so each call inflates a new cell and starts a new
                // download.
                final ImageView imageView = (ImageView) inflater.inflate(R.layout.item_wallpaper, parent, false);
                final String url = getItem(i).optString("url");
                new Thread(new Runnable() {
                    public void run() {
                        final Bitmap bitmap = ApplyWallpaperMain.readBitmap(url);
                        // post delivers the result on the main thread; a null bitmap leaves the
                        // cell without a drawable.
                        imageView.post(new Runnable() {
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The URL must be stored before showInterstitial, because the wallpaper screen
                // reads it once in onCreate.
                MainActivity.selectedWallpaper = activity.listDataForWallpapers.get(i).optString("url");
                MainActivity.position = i;
                activity.interstitialType = 1;
                activity.showInterstitial();
            }
        });
        return grid;
    }
}
