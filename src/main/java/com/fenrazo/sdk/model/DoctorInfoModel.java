/*
 * Describes a logged-in doctor: user and login identity, contact details, a numeric role type, the
 * hospital by id and name, and a nested department model. DoctorInfoModelDao builds instances
 * through the full constructor when reading rows and through the setters when refilling an
 * existing one. Both paths must therefore cover the same nine fields.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class DoctorInfoModel extends BaseModel {
    private DoctorDeptModel dept;
    private long hospitalId;
    private String hospitalName;
    private String loginName;
    private String phone;
    private int roleType;
    private String sex;
    private long userId;
    private String userName;

    /**
     * Parameter order follows the DOCTOR_INFO_MODEL column order rather than the field declaration
     * order, because readEntity passes cursor columns 0 to 8 straight into it.
     */
    public DoctorInfoModel(long userId, String loginName, String userName, String sex, String phone, int roleType, long hospitalId, String hospitalName, DoctorDeptModel dept) {
        this.userId = userId;
        this.loginName = loginName;
        this.userName = userName;
        this.sex = sex;
        this.phone = phone;
        this.roleType = roleType;
        this.hospitalId = hospitalId;
        this.hospitalName = hospitalName;
        this.dept = dept;
    }

    public DoctorInfoModel() {
    }

    public DoctorDeptModel getDept() {
        return this.dept;
    }

    public long getHospitalId() {
        return this.hospitalId;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getRoleType() {
        return this.roleType;
    }

    public String getSex() {
        return this.sex;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setDept(DoctorDeptModel dept) {
        this.dept = dept;
    }

    public void setHospitalId(long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Reads the department id only when dept is set, so a doctor without a department prints
     * deptId: null instead of throwing; userId, userName and sex are left out of the summary.
     */
    @Override
    public String toString() {
        return "{loginName: " + this.loginName + ", phone: " + this.phone + ", deptId: " + (this.dept == null ? null : this.dept.getDeptId()) + ", hospitalId: " + this.hospitalId + ", hospitalName: " + this.hospitalName + ", roleType: " + this.roleType + "}";
    }
}
