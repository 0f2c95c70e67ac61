/*
 * Loads the picture file named by the path extra into a ClipImageLayout. On the right title
 * button, it writes the layout's clipped bitmap to a new PNG in the cache directory and returns
 * that path. If the file cannot be decoded, the screen toasts and closes without setting a result,
 * so the caller sees a cancelled result.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritia.rrdcommon.base.presenter.BasePresenter;
import com.velritia.rrdcommon.base.view.activity.BaseActivity;
import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.widget.BaseToast;
import com.velritia.rrdcommon.widget.clipView.ClipImageLayout;
import com.velritia.rrdcustomize.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture file in the "path" extra to a square; the right title button saves it as a PNG
 * and returns that file's path in "path".
 */
public class ClipImageActivity extends BaseActivity<IBaseView, BasePresenter<IBaseView>> {

    @BindView(R.id.clipImageLayout)
    ClipImageLayout mClipImageLayout;

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseActionBar().customNavigationBarWithBackBtn("裁剪图片");
        ((TextView) findViewById(R.id.right_text)).setText("确定");
        // Null when the file cannot be read or decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            BaseToast.showShort("图片无法打开");
            finish();
            // finish does not end initView, so the return keeps a null bitmap out of the layout.
            return;
        }
        mClipImageLayout.setImageBitmap(bitmap);
    }

    @OnClick(R.id.right_text)
    void onRightBtnOfNavigationBarClick() {
        // The millisecond time in the name gives each save its own file, so a path returned
        // earlier keeps its picture.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mClipImageLayout.clip().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            BaseToast.showShort("保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }
}
