/*
 * Manage tab page: shows an auto-playing banner of four bundled images and three buttons that each
 * open a management screen. createView stores the host MainActivity and fills imageUrls, then
 * BaseFragment runs initView, which wires the buttons and starts the banner with that list, so the
 * two steps must keep this order. Clicks pass BaseFragment's one-second gate before onViewClick
 * routes them by view id.
 */
package com.fenrazo.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fenrazo.banner.Banner;
import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.MainActivity;
import com.fenrazo.doctor.activity.manage.AppointmentManageActivity;
import com.fenrazo.doctor.activity.manage.ConsultManageActivity;
import com.fenrazo.doctor.activity.manage.UserManageActivity;

import app.handler.image.AbstractImageLoader;

import app.log.Logger;

import java.util.ArrayList;

public class ManageCenterFragment extends BaseFragment {

    private Banner banner;
    private Button userManageBtn;
    private Button consultManageBtn;
    private Button appointmentManageBtn;
    /**
     * Set in createView by casting getActivity, so hosting this page in any other activity throws
     * ClassCastException; the open methods and loadBannerImages use it as their Context.
     */
    private MainActivity mainActivity;

    /**
     * Filled by loadBannerImages and handed to the banner in initBanner; each entry is a String,
     * which BannerImageLoader casts back.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void initView(View view) {
        banner = view.findViewById(R.id.banner);

        userManageBtn = view.findViewById(R.id.user_manage_btn);
        consultManageBtn = view.findViewById(R.id.consult_manage_btn);
        appointmentManageBtn = view.findViewById(R.id.appointment_manage_btn);

        // Registering this fragment routes the clicks through BaseFragment.onClick, which drops
        // repeats within a second before calling onViewClick.
        userManageBtn.setOnClickListener(this);
        consultManageBtn.setOnClickListener(this);
        appointmentManageBtn.setOnClickListener(this);

        initBanner();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_center, container, false);
        Logger.log("ManageCenterFragment", "ManageCenterFragment onCreateView");

        // Must run before loadBannerImages, which reads the package name from it.
        mainActivity = (MainActivity) getActivity();
        loadBannerImages();
        return view;
    }


    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_manage_btn:
                Logger.log("ManageCenterFragment", "click user manage");
                openUserManage();
                break;
            case R.id.consult_manage_btn:
                Logger.log("ManageCenterFragment", "click consult manage");
                openConsultManage();
                break;
            case R.id.appointment_manage_btn:
                Logger.log("ManageCenterFragment", "click appointment manage");
                openAppointmentManage();
                break;
            default:
                break;
        }
    }


    private void openAppointmentManage() {
        Intent intent = new Intent(mainActivity, AppointmentManageActivity.class);
        startActivity(intent);
    }

    private void openConsultManage() {
        Intent intent = new Intent(mainActivity, ConsultManageActivity.class);
        startActivity(intent);
    }

    private void openUserManage() {
        Intent intent = new Intent(mainActivity, UserManageActivity.class);
        startActivity(intent);
    }

    private class BannerImageLoader extends AbstractImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is cast to String, so every item passed to setImages must be a String; Glide
            // then loads it into the banner's image view.
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);

        //设置是否允许点击
        banner.setClickEnabled(true);

        //设置自动轮播
        banner.setAutoPlay(true);

        //设置轮播时间
        banner.setDelayTime(5000);

        //设置指示器位置
        banner.setIndicatorGravity(6);

        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());

        //设置图片网址或地址的集合
        banner.setImages(imageUrls);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void loadBannerImages() {
        // Each entry is an android.resource URI built from the package name and a drawable id, a
        // String form that lets the loader above show bundled drawables.
        String logo1 = "android.resource://" + mainActivity.getPackageName() + "/" + R.drawable.logo_1;
        String logo2 = "android.resource://" + mainActivity.getPackageName() + "/" + R.drawable.logo_2;
        String logo3 = "android.resource://" + mainActivity.getPackageName() + "/" + R.drawable.logo_3;
        String logo4 = "android.resource://" + mainActivity.getPackageName() + "/" + R.drawable.logo_4;

        // Cleared first because a new view for the same fragment instance runs createView again,
        // which would otherwise add the four entries twice.
        imageUrls.clear();
        imageUrls.add(logo1);
        imageUrls.add(logo2);
        imageUrls.add(logo3);
        imageUrls.add(logo4);

    }

    @Override
    public void onDestroy() {
        // Only delegates; BaseFragment.onDestroy logs the page name.
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ManageCenterFragment";
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
