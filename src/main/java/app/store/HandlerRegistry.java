/*
 * Creates and holds one instance of each store handler, all built from the same Context. A handler
 * taken from here can be passed to RetrofitManager.enqueueWithHandler, so the matching ApiService
 * response gets stored. The constructor runs initHandlers, so every getter returns a non-null
 * handler afterwards. Every handler starts disabled and nothing here enables one. Of these
 * handlers, only the doctor, hospital and patient ones write to AppDatabase; the rest accept data
 * and do nothing.
 */
package app.store;

import android.content.Context;

import app.store.handler.AdviseListHandler;
import app.store.handler.AdviseReplyRequestHandler;
import app.store.handler.AdvisoryDetailHandler;
import app.store.handler.AppointmentDetailHandler;
import app.store.handler.AppointmentListHandler;
import app.store.handler.BpHistoryHandler;
import app.store.handler.DoctorInfoHandler;
import app.store.handler.GlucoseHistoryHandler;
import app.store.handler.HospitalHandler;
import app.store.handler.PatientListHandler;
import app.store.handler.ReferenceListHandler;

public final class HandlerRegistry {

    /**
     * Passed to every handler created in initHandlers.
     */
    public Context context;

    public DoctorInfoHandler doctorHandler;

    /**
     * Its dispatch clears the stored patients, which matters only once the handler is enabled.
     */
    public PatientListHandler patientHandler;

    public HospitalHandler hospitalHandler;

    public GlucoseHistoryHandler glucoseHandler;

    public BpHistoryHandler bpHandler;

    public ReferenceListHandler referenceHandler;

    public AppointmentListHandler appointmentListHandler;

    public AppointmentDetailHandler appointmentDetailHandler;

    public AdviseListHandler adviseListHandler;

    public AdviseReplyRequestHandler adviseReplyHandler;

    public AdvisoryDetailHandler advisoryDetailHandler;

    public HandlerRegistry(Context context) {
        this.context = context;
        initHandlers();
    }

    public AdvisoryDetailHandler getAdvisoryDetailHandler() {
        return advisoryDetailHandler;
    }

    public AdviseListHandler getAdviseListHandler() {
        return adviseListHandler;
    }

    public AdviseReplyRequestHandler getAdviseReplyHandler() {
        return adviseReplyHandler;
    }

    public AppointmentDetailHandler getAppointmentDetailHandler() {
        return appointmentDetailHandler;
    }

    public AppointmentListHandler getAppointmentListHandler() {
        return appointmentListHandler;
    }

    public BpHistoryHandler getBpHandler() {
        return bpHandler;
    }

    public DoctorInfoHandler getDoctorHandler() {
        return doctorHandler;
    }

    public GlucoseHistoryHandler getGlucoseHandler() {
        return glucoseHandler;
    }

    public HospitalHandler getHospitalHandler() {
        return hospitalHandler;
    }

    public PatientListHandler getPatientHandler() {
        return patientHandler;
    }

    public ReferenceListHandler getReferenceHandler() {
        return referenceHandler;
    }

    /**
     * Public and final. Calling it again swaps in fresh handlers that start disabled, so any
     * enabled flag set on the old ones is lost. Handlers already handed out keep working but are
     * no longer the ones the getters return.
     */
    public final void initHandlers() {

        doctorHandler = new DoctorInfoHandler(context);

        patientHandler = new PatientListHandler(context);

        hospitalHandler = new HospitalHandler(context);

        glucoseHandler = new GlucoseHistoryHandler(context);

        bpHandler = new BpHistoryHandler(context);

        referenceHandler = new ReferenceListHandler(context);

        appointmentListHandler = new AppointmentListHandler(context);

        appointmentDetailHandler = new AppointmentDetailHandler(context);

        adviseListHandler = new AdviseListHandler(context);

        adviseReplyHandler = new AdviseReplyRequestHandler(context);

        advisoryDetailHandler = new AdvisoryDetailHandler(context);
    }



}
