/*
 * Lists patients in a RecyclerView, each row showing avatar, name, age and sex plus either the
 * latest blood pressure or the latest glucose reading. The choice comes from a role value read
 * once from PreferenceStore in the constructor. Role 1 fills the blood pressure group; every other
 * role hides it and fills the glucose group, with special formatting for values of 990 and up. Row
 * taps go to the listener given to setItemClickListener, with the position captured at bind time,
 * and updatePatients swaps the list and redraws all rows.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.sdk.model.PatientModel;

import com.bumptech.glide.Glide;

import app.util.DateUtils;
import app.util.PreferenceStore;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    /**
     * Holds the caller's list object itself. Binds and getItemCount tolerate a null list set later
     * through updatePatients.
     */
    private List<PatientModel> patients = new ArrayList<>();
    private Context context;
    /**
     * Cached at construction, so a role stored afterwards has no effect until a new adapter is
     * built.
     */
    private int roleType = 0;

    private UserItemClickListener itemClickListener;

    public UserListAdapter(Context context, List<PatientModel> patients) {
        this.context = context;
        this.patients = patients;
        roleType = PreferenceStore.getRoleType(context);

        // Calls size() on the list, so the constructor needs a non-null list.
        Logger.log("UserListAdapter", "user num : " + patients.size() + ",roleType=" + roleType);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null list returns before anything is bound, the click listener included.
        if (patients == null) {
            return;
        }

        PatientModel user = patients.get(position);
        // A null patient skips every field but still gets the row click listener below.
        if (user != null) {
            //头像
            if (TextUtils.isEmpty(user.getAvatar())) {
                // Both branches load through Glide into the same view, so a recycled row's earlier
                // image is replaced either by the default drawable or by the avatar source.
                Glide.with(context).load(R.drawable.icon_person_default).into(holder.getAvatarView());
            } else {
                Glide.with(context).load(user.getAvatar()).into(holder.getAvatarView());
            }

            //姓名
            holder.getNameView().setText(user.getPatientName());

            //年龄
            int age = user.getAge();
            // The age view is shown first, then hidden again when age is 0 or negative. A positive
            // age such as 42 is passed as the argument to the R.string.age format pattern.
            holder.getAgeView().setVisibility(View.VISIBLE);
            if (age > 0) {
                String ageStr = context.getResources().getString(R.string.age);
                holder.getAgeView().setText(String.format(ageStr, age));
                holder.getAgeView().setVisibility(View.VISIBLE);
            } else {
                holder.getAgeView().setVisibility(View.GONE);
            }

            //性别
            holder.getSexView().setVisibility(View.VISIBLE);
            // Sex "1" and "0" pick the two icons. Any other value, null included, uses INVISIBLE,
            // so the icon keeps its space in the layout.
            if ("1".equals(user.getSex())) {
                holder.getSexView().setImageResource(R.drawable.icon_female);
            } else if ("0".equals(user.getSex())) {
                holder.getSexView().setImageResource(R.drawable.icon_male);
            } else {
                holder.getSexView().setVisibility(View.INVISIBLE);
            }

            // Role 1 depends on the systolic value. Null or empty writes a placeholder text into
            // the time view and hides the group with INVISIBLE, keeping its space.
            if (roleType == 1) {
                if (user.getSystolic() == null || user.getSystolic().length() == 0) {
                    holder.getLastMeasureTimeView().setText("-\u6682\u65e0\u8840\u538b\u6570\u636e");
                    holder.getBloodPressureLayout().setVisibility(View.INVISIBLE);
                } else {
                    // With a systolic value present, the group is shown again, which a recycled
                    // row may need, and then filled.
                    holder.getBloodPressureLayout().setVisibility(View.VISIBLE);

                    //测量时间
                    String measureTime = DateUtils.convertFormat(user.getLatestBPTime(), "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm");
                    holder.getLastMeasureTimeView().setText(measureTime);

                    //测量手
                    if ("left".equals(user.getHand())) {
                        // Hand values other than "left" or "right" empty this view's text.
                        holder.getLastMeasureHandView().setText(context.getString(R.string.hand_left));
                    } else if ("right".equals(user.getHand())) {
                        holder.getLastMeasureHandView().setText(context.getString(R.string.hand_right));
                    } else {
                        holder.getLastMeasureHandView().setText("");
                    }

                    //血压级别
                    holder.getHypertensionLevelView().setText(user.getBPLevel());

                    //血压数据
                    String maxBloodPressure = user.getSystolic();
                    String lowBloodPressure = user.getDiastolic();
                    // Systolic and diastolic are joined with a slash, e.g. 130 and 85 give 130/85.
                    holder.getHypertensionDataView().setText(maxBloodPressure + "/" + lowBloodPressure);

                    //心跳数据
                    holder.getHeartDataView().setText("" + user.getPulse());
                }

            } else if (roleType == 0) {
                //隐藏血压
                holder.getBloodPressureLayout().setVisibility(View.INVISIBLE);

                // Glucose is shown only for a measure value above 0. Otherwise a placeholder goes
                // into the time view and the glucose group is hidden with INVISIBLE.
                if (user.getMeasureValue() > 0) {
                    //显示血糖
                    holder.getBloodGlucoseLayout().setVisibility(View.VISIBLE);

                    //设置测量时间
                    String measureTime = DateUtils.convertFormat(user.getLatestGlucoseTime(), "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm");
                    holder.getLastMeasureTimeView().setText(measureTime);

                    //测量结果
                    String result = String.valueOf(user.getMeasureValue());

                    String bloodGlucoseValue="";
                    // Values of 990 and up are formatted by PreferenceStore.formatMeasureTag;
                    // lower values fill R.string.glucose_with_unit with their String.valueOf text.
                    if (user.getMeasureValue() >= 990) {
                        bloodGlucoseValue = PreferenceStore.formatMeasureTag(user.getMeasureValue());
                    } else {
                        bloodGlucoseValue = String.format(context.getString(R.string.glucose_with_unit), result);
                    }

                    //990~999 之间的标记值不显示单位
                    if (user.getMeasureValue() >= 990 && user.getMeasureValue() <= 999) {
                        // The unit view is hidden only from 990 to 999 inclusive. 995 takes the
                        // tag path and hides it, 1000 takes the tag path yet keeps it visible, and
                        // 120 uses the unit pattern with it visible.
                        holder.getBloodGlucoseUnitView().setVisibility(View.GONE);
                    } else {
                        holder.getBloodGlucoseUnitView().setVisibility(View.VISIBLE);
                    }
                    holder.getBloodGlucoseValueView().setText(bloodGlucoseValue);
                    holder.getMeasurePeriodView().setText(user.getMeasurePeriodName());
                } else {
                    holder.getLastMeasureTimeView().setText("-\u6682\u65e0\u8840\u7cd6\u6570\u636e");
                    holder.getBloodGlucoseLayout().setVisibility(View.INVISIBLE);
                }
            } else {
                //隐藏血压
                holder.getBloodPressureLayout().setVisibility(View.INVISIBLE);

                // Every role other than 0 and 1 follows the same glucose steps as role 0.
                if (user.getMeasureValue() > 0) {
                    //显示血糖
                    holder.getBloodGlucoseLayout().setVisibility(View.VISIBLE);

                    //设置测量时间
                    String measureTime = DateUtils.convertFormat(user.getLatestGlucoseTime(), "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm");
                    holder.getLastMeasureTimeView().setText(measureTime);

                    //测量结果
                    String result = String.valueOf(user.getMeasureValue());

                    String bloodGlucoseValue="";
                    if (user.getMeasureValue() >= 990) {
                        bloodGlucoseValue = PreferenceStore.formatMeasureTag(user.getMeasureValue());
                    } else {
                        bloodGlucoseValue = String.format(context.getString(R.string.glucose_with_unit), result);
                    }

                    //990~999 之间的标记值不显示单位
                    if (user.getMeasureValue() >= 990 && user.getMeasureValue() <= 999) {
                        holder.getBloodGlucoseUnitView().setVisibility(View.GONE);
                    } else {
                        holder.getBloodGlucoseUnitView().setVisibility(View.VISIBLE);
                    }
                    holder.getBloodGlucoseValueView().setText(bloodGlucoseValue);
                    holder.getMeasurePeriodView().setText(user.getMeasurePeriodName());
                } else {
                    holder.getLastMeasureTimeView().setText("-\u6682\u65e0\u8840\u7cd6\u6570\u636e");
                    holder.getBloodGlucoseLayout().setVisibility(View.INVISIBLE);
                }
            }
        }

        // Set even for a null patient. The listener is read at tap time, so setItemClickListener
        // must have been called before the first tap.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from updatePatients counts as zero rows.
        if (patients == null) {
            return 0;
        }
        return patients.size();
    }

    public void setItemClickListener(UserItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list object and rebinds every row; roleType is not re-read here.
     */
    public void updatePatients(List<PatientModel> patients) {
        this.patients = patients;
        notifyDataSetChanged();
    }

    /**
     * Caches every child view once per inflated row. Each row holds both the blood pressure and
     * glucose groups, and binding only changes their visibility and contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView avatarView;
        private TextView nameView;
        private TextView ageView;
        private ImageView sexView;
        //血压
        private TextView lastMeasureTimeView;
        private LinearLayout bloodPressureLayout;
        private TextView lastMeasureHandView;
        private TextView hypertensionLevelView;
        private TextView hypertensionDataView;
        private TextView heartDataView;

        //血糖 bloodGlucoseLayout
        private LinearLayout bloodGlucoseLayout;
        private TextView measurePeriodView;
        private TextView bloodGlucoseValueView;
        private TextView bloodGlucoseUnitView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            itemLayout = itemView.findViewById(R.id.item_user_list_layout);
            avatarView = itemView.findViewById(R.id.user_photo);
            nameView = itemView.findViewById(R.id.user_name);
            ageView = itemView.findViewById(R.id.user_age);
            sexView = itemView.findViewById(R.id.user_sex);
            lastMeasureTimeView = itemView.findViewById(R.id.last_measure_time);
            bloodPressureLayout = itemView.findViewById(R.id.blood_pressure_layout);
            lastMeasureHandView = itemView.findViewById(R.id.last_measure_hand);
            hypertensionLevelView = itemView.findViewById(R.id.hypertension_level);
            hypertensionDataView = itemView.findViewById(R.id.hypertension_data);
            heartDataView = itemView.findViewById(R.id.heart_data);

            bloodGlucoseLayout = itemView.findViewById(R.id.blood_glucose_layout);
            measurePeriodView = itemView.findViewById(R.id.measure_period);
            bloodGlucoseValueView = itemView.findViewById(R.id.blood_glucose_value);
            bloodGlucoseUnitView = itemView.findViewById(R.id.unit_blood_glucose_value);
        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public LinearLayout getBloodGlucoseLayout() {
            return bloodGlucoseLayout;
        }

        public TextView getBloodGlucoseUnitView() {
            return bloodGlucoseUnitView;
        }

        public TextView getBloodGlucoseValueView() {
            return bloodGlucoseValueView;
        }

        public TextView getMeasurePeriodView() {
            return measurePeriodView;
        }

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getAgeView() {
            return ageView;
        }

        public ImageView getSexView() {
            return sexView;
        }

        public LinearLayout getBloodPressureLayout() {
            return bloodPressureLayout;
        }

        public TextView getLastMeasureTimeView() {
            return lastMeasureTimeView;
        }

        public TextView getLastMeasureHandView() {
            return lastMeasureHandView;
        }

        public TextView getHypertensionLevelView() {
            return hypertensionLevelView;
        }

        public TextView getHypertensionDataView() {
            return hypertensionDataView;
        }

        public TextView getHeartDataView() {
            return heartDataView;
        }
    }

    /**
     * Row tap callback receiving the tapped view and the bind-time position.
     */
    public interface UserItemClickListener {
        void onItemClick(View view, int position);
    }
}
