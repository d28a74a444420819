/*
 * Screen where the user builds a video generation request: image-or-text mode, aspect ratio, an
 * optional picture and a description, then submits it. onCreateView inflates the binding, onAttach
 * creates the picture picker whose callback stores and previews the result, and onViewReady wires
 * the controls before applying any template, so the template's mode and ratio override the
 * defaults. The fields isMakeWithImage, imageBitmap, imageFile, ratio and templateEntity are
 * shared state read by submit and buildEntity. On a successful request the new task is cached,
 * broadcast and handed to the job manager.
 */
package com.yf.shanlinga.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ai.common.ui.utils.BaseFragment;
import com.ai.common.ui.utils.ErrorLogger;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yf.shanlinga.utils.image.BitmapUtils;
import com.yf.shanlinga.databinding.MakePageBinding;
import com.yf.shanlinga.util.ImageLoader;
import com.yf.shanlinga.utils.ToastUtils;
import com.yf.shanlinga.utils.image.SelectPictureManager;
import com.yf.shanlinga.utils.network.ReqManager;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.PromptGenerator;
import com.yf.shanlinga.ui.data.TemplateResultCache;
import com.yf.shanlinga.ui.data.remote.parser.TaskIdParser;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.ui.dialog.ChoiceDialog;
import com.yf.shanlinga.ui.dialog.LoadingDialog;
import com.yf.shanlinga.ui.popup.PopupBuilder;
import com.yf.shanlinga.utils.job.JobManager;
import com.yf.shanlinga.utils.job.MekerAddEvents;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

@Route(path = "/module_pure/make_page")
public final class MakePageFragment extends BaseFragment {
    /**
     * Nothing in this class adds to this map; clearViewCache empties it when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private  MakePageBinding binding;
    /**
     * Read once, on first access, from the "make_type" argument; a missing bundle gives 0, and a
     * value of 1 means template mode.
     */
    private final Lazy<Integer> makeType = LazyKt.lazy(() -> {
        Bundle args = getArguments();
        return (args == null) ? 0: args.getInt("make_type");
    });
    private SelectPictureManager photoPicker;
    /**
     * Only updateCharCount reads this, to pick the counter colour.
     */
    private final int maxTextLength = 2000;
    /**
     * Set only by the picker callback; buildEntity uses its absolute path as the result's image
     * location.
     */
    private File imageFile;

    /**
     * Defaults to true to match the image tab that bindListeners selects; it decides whether
     * validation needs a picture and whether submit sends a Base64 image or an empty string.
     */
    private boolean isMakeWithImage = true;
    /**
     * Written by the picker callback and also by the ImageLoader callback in showImage, so a
     * template image that finishes loading counts as the selected picture for validation and
     * upload.
     */
    private Bitmap imageBitmap;
    /**
     * Stored exactly as passed to setRatio, so a null template ratio is kept as null while the
     * 16:9 button is highlighted.
     */
    private String ratio = "9:16";
    /**
     * Created in submit and dismissed in both request callbacks.
     */
    private LoadingDialog progressDialog;

    private DataTemplate.TemplateEntity templateEntity;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root view itself.
        MakePageBinding particalBinding =  MakePageBinding.inflate(inflater, container, false);
        binding = particalBinding;
        ConstraintLayout rootView =  particalBinding.getRoot();
        return rootView;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onAttach(Context context) {
       super.onAttach(context);
       // The callback keeps both the bitmap and its file, previews it, and only warns on size: a
       // 300x800 image warns because 300 is not above 300, a 301x800 image does not, and either
       // way the image stays selected.
       photoPicker = new SelectPictureManager(this, (bitmap, file) -> {
            imageBitmap = bitmap;
            imageFile = file;
            showImage(imageBitmap);
            if (imageBitmap != null && (imageBitmap.getWidth()<= 300 || imageBitmap.getWidth()>= 6000 || imageBitmap.getHeight()<= 300 || imageBitmap.getHeight()>= 6000)) {
                ToastUtils.show("图片尺寸不符合要求，建议重新选择图片~");
            }
            return Unit.INSTANCE;
        });
    
    }

    public boolean isTemplateMode() {
        return getMakeType()== 1;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // 每个页面只绑定一次并读取一次模板，返回本页时保留用户的修改
        bindListeners();
        setupTemplate();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (photoPicker != null) {
            photoPicker.setPmsLayout(binding.pmsLayout);
        }
    }

    private void setupTemplate() {
        // Outside template mode the defaults from bindListeners stay in place.
        if (getMakeType()!= 1) return;
        templateEntity = TemplateViewModel.Companion.getTemplateEntity();
        binding.appName.setVisibility(View.GONE);
        binding.title.setVisibility(View.VISIBLE);
        // Hiding the tab row fixes the mode to the template's type.
        binding.topTabLayout.setVisibility(View.GONE);
        binding.back.setVisibility(View.VISIBLE);
        binding.back.setOnClickListener(it-> onBackClick(this, it));

        // Any template that is not IMAGE_TYPE, and a null template, uses text mode.
        boolean isImaMode = templateEntity!= null && templateEntity.getType() == DataTemplate.TemplateEntity.IMAGE_TYPE;
        if (isImaMode) {
            setImageMode(true);
            // Passing null makes showImage load the template's own image instead of a picked one.
            showImage(null);
        } else {
            setImageMode(false);
            binding.title.setText("文生视频");
        }

        // The TextWatcher registered in bindListeners already exists, so this call also refreshes
        // the character counter.
        binding.descText.setText(templateEntity == null ? null : templateEntity.getDescription());

        setRatio(templateEntity != null ? templateEntity.getRatio() : null);
    }

    private void bindListeners() {
        binding.imageToVideoTab.getPaint().setFakeBoldText(true);
        binding.textToVideoTab.getPaint().setFakeBoldText(false);
        binding.imageToVideoTab.setSelected(true);
        // Highlights the button matching the default "9:16" value.
        setRatio(ratio);
        binding.makeBtn.getPaint().setFakeBoldText(true);

        binding.imageToVideoTab.setOnClickListener(it -> onTabImageClick(this, it));
        binding.textToVideoTab.setOnClickListener(it -> onTabTextClick(this, it));
        binding.video169.setOnClickListener(it-> onRatio169Click(this, it));
        binding.video916.setOnClickListener(it-> onRatio916Click(this, it));
        binding.video11.setOnClickListener(it -> onRatio11Click(this, it));
        binding.addImage.setOnClickListener(it-> onChooseMediaClick(this, it));
        binding.cleanImage.setOnClickListener(it-> onClearImageClick(this, it));
        binding.changeImage.setOnClickListener(it-> onPickClick(this, it));
        binding.makeBtn.setOnClickListener(it-> onSubmitClick(this, it));
        binding.cleanTextIcon.setOnClickListener(it-> onClearTextClick(this, it));
        binding.sjIcon.setOnClickListener(it-> onRandomPromptClick(this, it));

        // The counter is recalculated on every edit; the before and after hooks do nothing.
        binding.descText.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateCharCount();
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            });
    }

    /**
     * Switching to text mode leaves imageBitmap as it was, but submit then sends an empty image
     * string; the random prompt icon is shown only in text mode.
     */
    private void setImageMode(boolean useImage) {
        if (useImage) {
            isMakeWithImage = true;

            binding.imageToVideoTab.getPaint().setFakeBoldText(true);
            binding.textToVideoTab.getPaint().setFakeBoldText(false);
            binding.imageToVideoTab.setSelected(true);
            binding.textToVideoTab.setSelected(false);
            binding.imageTitle.setVisibility(View.VISIBLE);
            binding.imageLayout.setVisibility(View.VISIBLE);
            binding.sjIcon.setVisibility(View.GONE);
        } else {
            isMakeWithImage = false;

            binding.imageToVideoTab.getPaint().setFakeBoldText(false);
            binding.textToVideoTab.getPaint().setFakeBoldText(true);
            binding.imageToVideoTab.setSelected(false);
            binding.textToVideoTab.setSelected(true);
            binding.imageTitle.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.GONE);
            binding.sjIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updateCharCount() {
        int len = binding.descText.getText().toString().length();
        binding.textCount.setText(String.valueOf(len));
        // With the limit of 2000, a 1999-character description shows green and a 2000-character
        // one shows red.
        int color = len < maxTextLength? Color.GREEN : Color.RED;
        binding.textCount.setTextColor(color);
    }

    private void showImage(Bitmap bitmap) {

        ImageView target = binding.imageRes;
        Object data = bitmap;
        // With no bitmap, a template image URL starting with "http" is loaded as a URL, any other
        // URL value is loaded as a local File, and a missing template or URL passes null.
        if (bitmap == null) {
            boolean isNet = templateEntity!= null && templateEntity.getImageUrl()!= null && templateEntity.getImageUrl().startsWith("http");
            data = isNet? (templateEntity== null) ? null: templateEntity.getImageUrl(): (templateEntity== null || templateEntity.getImageUrl()== null) ? null : new File(templateEntity.getImageUrl());
        }
        // The loaded bitmap replaces imageBitmap, so the value later encoded is what the loader
        // produced.
        ImageLoader.loadImage(target, data, it-> {imageBitmap = it; return Unit.INSTANCE;});
        // The preview controls become visible even when the data passed in is null.
        binding.imageRes.setVisibility(View.VISIBLE);
        binding.addImage.setVisibility(View.GONE);
        binding.cleanImage.setVisibility(View.VISIBLE);
        binding.changeImage.setVisibility(View.VISIBLE);
    }

    private void clearImage() {
        binding.addImage.setVisibility(View.VISIBLE);
        binding.imageRes.setVisibility(View.GONE);
        binding.cleanImage.setVisibility(View.GONE);
        binding.changeImage.setVisibility(View.GONE);
         // Clearing the bitmap makes validateInput reject an image-mode submit until a new picture
         // is chosen.
         imageBitmap = null;
    }

    private void chooseMedia() {
        ChoiceDialog.Companion dialogs = ChoiceDialog.Companion;
        FragmentActivity activity = requireActivity();
        dialogs.show(activity, resId -> {
            // Result 1 opens the camera; any other result opens the gallery.
            if (resId == 1) {
                if (photoPicker != null) {
                    photoPicker.takePhoto();
                }
            } else {
                if (photoPicker != null) {
                    photoPicker.selectPictureByGallery();
                }
            }
            return Unit.INSTANCE;
        });
    }

    private void setRatio(String aspect) {
        ratio = aspect;
        // Anything other than "9:16" or "1:1", including null, highlights the 16:9 button.
        if ("9:16".equals(aspect)) {
            binding.video169.setSelected(false);
            binding.video916.setSelected(true);
            binding.video11.setSelected(false);
        } else if ("1:1".equals(aspect)) {
            binding.video169.setSelected(false);
            binding.video916.setSelected(false);
            binding.video11.setSelected(true);
        } else {
            binding.video169.setSelected(true);
            binding.video916.setSelected(false);
            binding.video11.setSelected(false);
        }
    }

    private void submit() {
        if (!validateInput()) return;

        // The dialog is kept in a field so both request callbacks can dismiss it.
        progressDialog = PopupBuilder.build(requireActivity(), ShowProgressDialog.instance);

        // The template id is sent when present, otherwise 0; the image is encoded only in image
        // mode.
        ReqManager.INSTANCE.generateVideo(
            templateEntity!= null && templateEntity.getId()!= null ? templateEntity.getId(): 0L,
            binding.descText.getText().toString(),
            isMakeWithImage?BitmapUtils.encodeToBase64(imageBitmap): "",
            ratio,
            new ReqManager.ReqCallback() {
                @Override
                public void onSuccess(String responseData) {
                    TaskIdParser taskResponse = new TaskIdParser(responseData);
                    // A non-empty task id is the only success signal: the entity is built, cached,
                    // posted to listeners and its task started before the dialog closes.
                    if (taskResponse.getTaskId().length()> 0) {
                        DataTemplate.TemplateEntity entity = buildEntity(taskResponse.getTaskId());
                        TemplateResultCache.saveResult(entity);
                        MekerAddEvents.postValue(entity);
                        JobManager.startTask(entity.getTaskId());
                        DialogFragment dialog = progressDialog;
                        if (dialog!= null) {
                            dialog.dismiss();
                        }
                        ErrorLogger.instance.logMessage("提交成功:"+ responseData);
                        ToastUtils.show("提交成功，请前往我的页面查看制作结果~");
                    } else {
                        // An empty task id is treated as a failure even though the request itself
                        // succeeded.
                        DialogFragment dialog = progressDialog;
                        if (dialog!= null) {
                            dialog.dismiss();
                        }
                        ErrorLogger.instance.logMessage("提交失败：task_id为空："+ responseData);
                        ToastUtils.show("提交失败，请重试~");
                    }
                }

                @Override
                public void onFail(Throwable t, int retCode, String retMsg) {
                    t.printStackTrace();
                    DialogFragment dialog = progressDialog;
                    if (dialog!= null) {
                        dialog.dismiss();
                    }
                    ErrorLogger.instance.logMessage("提交失败："+ retMsg);
                    ToastUtils.show("提交失败，错误信息："+ retMsg+",请重试~");
                }
            });
    }

    private boolean validateInput() {
        // Image mode is checked first, so a missing picture is reported before an empty
        // description.
        if (isMakeWithImage && imageBitmap == null) {
            ToastUtils.show("需要选择一张图片~");
            return false;
        }
        if (TextUtils.isEmpty(binding.descText.getText().toString())) {
            ToastUtils.show("创意描述不可以为空~");
            return false;
        }
        return true;
    }

    private int getMakeType() {
        return makeType.getValue();
    }

    /**
     * Back finishes the whole host activity rather than popping only this fragment.
     */
    private static final void onBackClick(MakePageFragment fragment, View view) {
        fragment.requireActivity().finish();
    }

    private static final void onTabImageClick(MakePageFragment fragment, View view) {
        fragment.setImageMode(true);
    }

    private static final void onTabTextClick(MakePageFragment fragment, View view) {
        fragment.setImageMode(false);
    }

    private static final void onRatio169Click(MakePageFragment fragment, View view) {
        fragment.setRatio("16:9");
    }

    private static final void onRatio916Click(MakePageFragment fragment, View view) {
        fragment.setRatio("9:16");
    }

    private static final void onRatio11Click(MakePageFragment fragment, View view) {
        fragment.setRatio("1:1");
    }

    private static final void onChooseMediaClick(MakePageFragment fragment, View view) {
        fragment.chooseMedia();
    }

    private static final void onClearImageClick(MakePageFragment fragment, View view) {
        fragment.clearImage();
    }

    /**
     * The change button reuses the same camera-or-gallery chooser as the add button.
     */
    private static final void onPickClick(MakePageFragment fragment, View view) {
        fragment.chooseMedia();
    }

    private static final void onSubmitClick(MakePageFragment fragment, View view) {
        fragment.submit();
    }

    private static final void onClearTextClick(MakePageFragment fragment, View view) {
        fragment.binding.descText.setText("");
    }

    private static final void onRandomPromptClick(MakePageFragment fragment, View view) {
        // Replaces the current description, which also triggers the counter update.
        fragment.binding.descText.setText(PromptGenerator.randomPrompt());
    }

    /**
     * Builds the local record for a submitted task; a picked file path takes priority over the
     * template image URL, the watermark flag comes from the template or is false, and the record
     * starts in the making state stamped with the current time in milliseconds.
     */
    private DataTemplate.TemplateEntity buildEntity(String taskId) {
        DataTemplate.TemplateEntity entity = new DataTemplate.TemplateEntity(0, 1, null);
        entity.setType(isMakeWithImage ? DataTemplate.TemplateEntity.IMAGE_TYPE : DataTemplate.TemplateEntity.TEXT_TYPE);
        entity.setDescription(binding.descText.getText().toString());
        String imagePath = imageFile == null ? null : imageFile.getAbsolutePath();
        entity.setImageUrl(imagePath == null ? (templateEntity == null ? null : templateEntity.getImageUrl()) : imagePath);
        entity.setHasWaterMark(templateEntity == null ? false: templateEntity.isHasWaterMark());
        entity.setRatio(ratio);
        entity.setMakeState(DataTemplate.TemplateEntity.MAKE_STATE_MAKING);
        entity.setTaskId(taskId);
        entity.setMakeTime(System.currentTimeMillis());
        return entity;
    }
}
