package app.dao;

import com.fenrazo.sdk.model.AdviseListModel;
import com.fenrazo.sdk.model.AdviseListModelDao;
import com.fenrazo.sdk.model.AdvisoryDetailModel;
import com.fenrazo.sdk.model.AdvisoryDetailModelDao;
import com.fenrazo.sdk.model.AppointmentListModel;
import com.fenrazo.sdk.model.AppointmentListModelDao;
import com.fenrazo.sdk.model.BpHistoryModel;
import com.fenrazo.sdk.model.BpHistoryModelDao;
import com.fenrazo.sdk.model.DoctorInfoModel;
import com.fenrazo.sdk.model.DoctorInfoModelDao;
import com.fenrazo.sdk.model.GlucoseHistoryModel;
import com.fenrazo.sdk.model.GlucoseHistoryModelDao;
import com.fenrazo.sdk.model.HospitalModel;
import com.fenrazo.sdk.model.HospitalModelDao;
import com.fenrazo.sdk.model.LoginModel;
import com.fenrazo.sdk.model.LoginModelDao;
import com.fenrazo.sdk.model.MessageListModel;
import com.fenrazo.sdk.model.MessageListModelDao;
import com.fenrazo.sdk.model.MessageModel;
import com.fenrazo.sdk.model.MessageModelDao;
import com.fenrazo.sdk.model.PatientListModel;
import com.fenrazo.sdk.model.PatientListModelDao;
import com.fenrazo.sdk.model.PatientModel;
import com.fenrazo.sdk.model.PatientModelDao;
import com.fenrazo.sdk.model.ReferenceListModel;
import com.fenrazo.sdk.model.ReferenceListModelDao;

import h.a.b.c_2;
import h.a.b.h.d_2;

import java.util.Map;

/**
 * Holds one DAO per model class, each built from its own clone of the master's config and sharing
 * this session.
 */
public class DaoSession extends c_2 {

    /**
     * One config per DAO. All are final and are set only in the constructor, after cloning.
     */
    public final h.a.b.i.a adviseListModelDaoConfig;
    public final h.a.b.i.a advisoryDetailModelDaoConfig;
    public final h.a.b.i.a appointmentListModelDaoConfig;
    public final h.a.b.i.a bpHistoryModelDaoConfig;
    public final h.a.b.i.a doctorInfoModelDaoConfig;
    public final h.a.b.i.a glucoseHistoryModelDaoConfig;
    public final h.a.b.i.a hospitalModelDaoConfig;
    public final h.a.b.i.a loginModelDaoConfig;
    public final h.a.b.i.a messageListModelDaoConfig;
    public final h.a.b.i.a messageModelDaoConfig;
    public final h.a.b.i.a patientListModelDaoConfig;
    public final h.a.b.i.a patientModelDaoConfig;
    public final h.a.b.i.a referenceListModelDaoConfig;

    /**
     * One DAO per model table, each built from the config field of the same name.
     */
    public final AdviseListModelDao adviseListModelDao;
    public final AdvisoryDetailModelDao advisoryDetailModelDao;
    public final AppointmentListModelDao appointmentListModelDao;
    public final BpHistoryModelDao bpHistoryModelDao;
    public final DoctorInfoModelDao doctorInfoModelDao;
    public final GlucoseHistoryModelDao glucoseHistoryModelDao;
    public final HospitalModelDao hospitalModelDao;
    public final LoginModelDao loginModelDao;
    public final MessageListModelDao messageListModelDao;
    public final MessageModelDao messageModelDao;
    public final PatientListModelDao patientListModelDao;
    public final PatientModelDao patientModelDao;
    public final ReferenceListModelDao referenceListModelDao;

    /**
     * daoConfigMap must hold an entry for every one of the thirteen DAO classes. A missing entry
     * makes get() return null, and the clone() call then throws NullPointerException. The same
     * identityScopeType is applied to all thirteen configs.
     */
    public DaoSession(h.a.b.g.a db, d_2 identityScopeType, Map<Class<? extends h.a.b.a<?, ?>>, h.a.b.i.a>
            daoConfigMap) {
        super(db);

        // The clone, not the map entry, is the one passed to c(identityScopeType) and kept in the
        // field.
        adviseListModelDaoConfig = daoConfigMap.get(AdviseListModelDao.class).clone();
        adviseListModelDaoConfig.c(identityScopeType);

        advisoryDetailModelDaoConfig = daoConfigMap.get(AdvisoryDetailModelDao.class).clone();
        advisoryDetailModelDaoConfig.c(identityScopeType);

        appointmentListModelDaoConfig = daoConfigMap.get(AppointmentListModelDao.class).clone();
        appointmentListModelDaoConfig.c(identityScopeType);

        bpHistoryModelDaoConfig = daoConfigMap.get(BpHistoryModelDao.class).clone();
        bpHistoryModelDaoConfig.c(identityScopeType);

        doctorInfoModelDaoConfig = daoConfigMap.get(DoctorInfoModelDao.class).clone();
        doctorInfoModelDaoConfig.c(identityScopeType);

        glucoseHistoryModelDaoConfig = daoConfigMap.get(GlucoseHistoryModelDao.class).clone();
        glucoseHistoryModelDaoConfig.c(identityScopeType);

        hospitalModelDaoConfig = daoConfigMap.get(HospitalModelDao.class).clone();
        hospitalModelDaoConfig.c(identityScopeType);

        loginModelDaoConfig = daoConfigMap.get(LoginModelDao.class).clone();
        loginModelDaoConfig.c(identityScopeType);

        messageListModelDaoConfig = daoConfigMap.get(MessageListModelDao.class).clone();
        messageListModelDaoConfig.c(identityScopeType);

        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.c(identityScopeType);

        patientListModelDaoConfig = daoConfigMap.get(PatientListModelDao.class).clone();
        patientListModelDaoConfig.c(identityScopeType);

        patientModelDaoConfig = daoConfigMap.get(PatientModelDao.class).clone();
        patientModelDaoConfig.c(identityScopeType);

        referenceListModelDaoConfig = daoConfigMap.get(ReferenceListModelDao.class).clone();
        referenceListModelDaoConfig.c(identityScopeType);

        // The DAOs are built only after every config has been set, and each one is given this
        // session.
        adviseListModelDao = new AdviseListModelDao(adviseListModelDaoConfig, this);
        advisoryDetailModelDao = new AdvisoryDetailModelDao(advisoryDetailModelDaoConfig, this);
        appointmentListModelDao = new AppointmentListModelDao(appointmentListModelDaoConfig, this);
        bpHistoryModelDao = new BpHistoryModelDao(bpHistoryModelDaoConfig, this);
        doctorInfoModelDao = new DoctorInfoModelDao(doctorInfoModelDaoConfig, this);
        glucoseHistoryModelDao = new GlucoseHistoryModelDao(glucoseHistoryModelDaoConfig, this);
        hospitalModelDao = new HospitalModelDao(hospitalModelDaoConfig, this);
        loginModelDao = new LoginModelDao(loginModelDaoConfig, this);
        messageListModelDao = new MessageListModelDao(messageListModelDaoConfig, this);
        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);
        patientListModelDao = new PatientListModelDao(patientListModelDaoConfig, this);
        patientModelDao = new PatientModelDao(patientModelDaoConfig, this);
        referenceListModelDao = new ReferenceListModelDao(referenceListModelDaoConfig, this);

        // Each model class must be paired with its own DAO, for example BpHistoryModel with
        // bpHistoryModelDao; a mismatched pair would link a model to the wrong table.
        a(AdviseListModel.class, adviseListModelDao);
        a(AdvisoryDetailModel.class, advisoryDetailModelDao);
        a(AppointmentListModel.class, appointmentListModelDao);
        a(BpHistoryModel.class, bpHistoryModelDao);
        a(DoctorInfoModel.class, doctorInfoModelDao);
        a(GlucoseHistoryModel.class, glucoseHistoryModelDao);
        a(HospitalModel.class, hospitalModelDao);
        a(LoginModel.class, loginModelDao);
        a(MessageListModel.class, messageListModelDao);
        a(MessageModel.class, messageModelDao);
        a(PatientListModel.class, patientListModelDao);
        a(PatientModel.class, patientModelDao);
        a(ReferenceListModel.class, referenceListModelDao);
    }

    /**
     * Only three DAOs have getters; the other ten are reached through their public final fields.
     */
    public DoctorInfoModelDao getDoctorInfoModelDao() {
        return doctorInfoModelDao;
    }

    public HospitalModelDao getHospitalModelDao() {
        return hospitalModelDao;
    }

    public PatientModelDao getPatientModelDao() {
        return patientModelDao;
    }
}
