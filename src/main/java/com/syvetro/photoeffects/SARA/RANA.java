/*
 * Lists the saved pictures of PsALineStroke/Gallery under external storage in a three-column grid,
 * and opens the tapped one in Salma by its absolute path. The folder is read once in onCreate and
 * sorted, and the inner adapter draws from that list, so files added later show only when the
 * screen is created again. Back starts a new Heba rather than returning to the screen below.
 */
package com.syvetro.photoeffects.SARA;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvetro.photoeffects.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My work: the images saved in PsALineStroke/Gallery; a tap shows one in Salma.
 */
public class RANA extends Activity {
    /**
     * Filled only in onCreate, and shared by the adapter for its count and its cells.
     */
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_preview);
        File[] saved = new File(Environment.getExternalStorageDirectory() + "/PsALineStroke/Gallery/").listFiles();
        // listFiles returns null when the folder is missing or is not a directory, and the list
        // then stays empty, as HomeTest checks after deleting the file.
        if (saved != null) {
            // File sorts by path name, so names such as photox_1000001.jpg and photox_1000002.jpg
            // come in numeric order only while their digits have the same length.
            Arrays.sort(saved);
            files.addAll(Arrays.asList(saved));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.PreviewRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new GalleryAdapter());
    }

    @Override
    public void onBackPressed() {
        // Starts a new home screen and finishes, so this screen does not stay underneath.
        startActivity(new Intent(this, Heba.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgStickerIcon;

            ViewHolder(View itemView) {
                super(itemView);
                imgStickerIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String path = files.get(position).getAbsolutePath();
            // decodeFile returns null for a file that is not a readable image, which leaves the
            // cell blank.
            holder.imgStickerIcon.setImageBitmap(BitmapFactory.decodeFile(path));
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RANA.this, Salma.class);
                    // The path is captured on each bind, so a recycled cell opens the file it
                    // shows now; Salma reads it back from the FinalURI extra.
                    intent.putExtra("FinalURI", path);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
