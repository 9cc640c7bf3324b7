// Stand-in for PhotoPicker (me.iwf.photopicker, the crop fork): start() opens PhotoPickerActivity, a plain list of
// the device's pictures. With crop on the answer comes as request code 101 with the picked image's copy in
// "CAMEAR_PATH" (no cropping here), else as 233 with "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private boolean crop;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public PhotoPickerBuilder setCropXY(int x, int y) {
            return this;
        }

        public PhotoPickerBuilder setCropColors(int toolbarColor, int statusBarColor) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class).putExtra("crop", crop);
            activity.startActivityForResult(intent, crop ? 101 : 233);
        }
    }
}
