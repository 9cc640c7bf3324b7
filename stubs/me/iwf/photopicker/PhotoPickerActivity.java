// Stand-in for PhotoPicker's picker screen (me.iwf.photopicker): lists the image files under the device's Pictures
// and DCIM folders; a tap answers with that image (see PhotoPicker).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        List<String> names = new ArrayList<>();
        for (File file : files)
            names.add(file.getName());
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有图片" : "选择图片");
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked(files.get(position));
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list);
        setContentView(root);
    }

    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                collect(child);
            else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)"))
                files.add(child);
        }
    }

    private void picked(File file) {
        Intent data = new Intent();
        if (getIntent().getBooleanExtra("crop", false)) {
            File copy = new File(getCacheDir(), System.currentTimeMillis() + "_" + file.getName());
            try (FileChannel in = new FileInputStream(file).getChannel();
                 FileChannel out = new FileOutputStream(copy).getChannel()) {
                in.transferTo(0, in.size(), out);
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            data.putExtra("CAMEAR_PATH", copy.getPath());
        } else {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(file.getPath());
            data.putStringArrayListExtra("SELECTED_PHOTOS", photos);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
