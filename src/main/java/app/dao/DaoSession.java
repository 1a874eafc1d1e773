/*
 * Holds one database session's thirteen DAOs. The constructor takes the master's per-DAO config
 * map and gives each DAO a private config copy with its own identity scope. It builds each DAO on
 * that copy and on this session, then registers it under its entity class. That registration lets
 * the base session's entity-typed calls find the right DAO. Sessions made from one master share
 * the database but not their identity caches, because each one receives cloned configs.
 */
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

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs, each carrying this session's identity
     * scope, so entities cached here are not seen by another session.
     */
    public final DaoConfig adviseListModelDaoConfig;
    public final DaoConfig advisoryDetailModelDaoConfig;
    public final DaoConfig appointmentListModelDaoConfig;
    public final DaoConfig bpHistoryModelDaoConfig;
    public final DaoConfig doctorInfoModelDaoConfig;
    public final DaoConfig glucoseHistoryModelDaoConfig;
    public final DaoConfig hospitalModelDaoConfig;
    public final DaoConfig loginModelDaoConfig;
    public final DaoConfig messageListModelDaoConfig;
    public final DaoConfig messageModelDaoConfig;
    public final DaoConfig patientListModelDaoConfig;
    public final DaoConfig patientModelDaoConfig;
    public final DaoConfig referenceListModelDaoConfig;

    /**
     * Each DAO is set once in the constructor and bound to its own config copy and to this
     * session.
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
     * daoConfigMap needs an entry for each of the thirteen DAO classes. A missing key makes get
     * return null and the following clone() throw NullPointerException, for example at the
     * HospitalModelDao step if that class was never registered with the master.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone, not the map entry, is the one passed to initIdentityScope(identityScopeType)
        // and kept in the field.
        adviseListModelDaoConfig = daoConfigMap.get(AdviseListModelDao.class).clone();
        // With Session, initIdentityScope gives the config a fresh cache, and with None it sets
        // none. That is why it runs on the clone: doing it on the shared map entry would hand one
        // cache to every session.
        adviseListModelDaoConfig.initIdentityScope(identityScopeType);

        advisoryDetailModelDaoConfig = daoConfigMap.get(AdvisoryDetailModelDao.class).clone();
        advisoryDetailModelDaoConfig.initIdentityScope(identityScopeType);

        appointmentListModelDaoConfig = daoConfigMap.get(AppointmentListModelDao.class).clone();
        appointmentListModelDaoConfig.initIdentityScope(identityScopeType);

        bpHistoryModelDaoConfig = daoConfigMap.get(BpHistoryModelDao.class).clone();
        bpHistoryModelDaoConfig.initIdentityScope(identityScopeType);

        doctorInfoModelDaoConfig = daoConfigMap.get(DoctorInfoModelDao.class).clone();
        doctorInfoModelDaoConfig.initIdentityScope(identityScopeType);

        glucoseHistoryModelDaoConfig = daoConfigMap.get(GlucoseHistoryModelDao.class).clone();
        glucoseHistoryModelDaoConfig.initIdentityScope(identityScopeType);

        hospitalModelDaoConfig = daoConfigMap.get(HospitalModelDao.class).clone();
        hospitalModelDaoConfig.initIdentityScope(identityScopeType);

        loginModelDaoConfig = daoConfigMap.get(LoginModelDao.class).clone();
        loginModelDaoConfig.initIdentityScope(identityScopeType);

        messageListModelDaoConfig = daoConfigMap.get(MessageListModelDao.class).clone();
        messageListModelDaoConfig.initIdentityScope(identityScopeType);

        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(identityScopeType);

        patientListModelDaoConfig = daoConfigMap.get(PatientListModelDao.class).clone();
        patientListModelDaoConfig.initIdentityScope(identityScopeType);

        patientModelDaoConfig = daoConfigMap.get(PatientModelDao.class).clone();
        patientModelDaoConfig.initIdentityScope(identityScopeType);

        referenceListModelDaoConfig = daoConfigMap.get(ReferenceListModelDao.class).clone();
        referenceListModelDaoConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after every config copy has its identity scope, since each DAO
        // takes its config as it stands at construction.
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

        // registerDao maps an entity class to its DAO, so the base session's entity-typed methods
        // can route an object such as a PatientModel to patientModelDao. An entity class not
        // registered here cannot be routed.
        registerDao(AdviseListModel.class, adviseListModelDao);
        registerDao(AdvisoryDetailModel.class, advisoryDetailModelDao);
        registerDao(AppointmentListModel.class, appointmentListModelDao);
        registerDao(BpHistoryModel.class, bpHistoryModelDao);
        registerDao(DoctorInfoModel.class, doctorInfoModelDao);
        registerDao(GlucoseHistoryModel.class, glucoseHistoryModelDao);
        registerDao(HospitalModel.class, hospitalModelDao);
        registerDao(LoginModel.class, loginModelDao);
        registerDao(MessageListModel.class, messageListModelDao);
        registerDao(MessageModel.class, messageModelDao);
        registerDao(PatientListModel.class, patientListModelDao);
        registerDao(PatientModel.class, patientModelDao);
        registerDao(ReferenceListModel.class, referenceListModelDao);
    }

    /**
     * Returns the same object as the public doctorInfoModelDao field; getters exist for only three
     * of the thirteen DAOs.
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
