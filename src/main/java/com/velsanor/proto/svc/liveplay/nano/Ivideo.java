/*
 * Int constants in three groups; some names share a value (SUCCESS and NO_UPLOAD are both 1), so a
 * value alone may not identify a name.
 */
package com.velsanor.proto.svc.liveplay.nano;

public interface Ivideo {
  int NO_UPLOAD_AVATAR = 2;
  int NO_BIND_PHONE = 4;
  int NO_OPEN_UPLOAD = 5;
  int NO_REAL_NAME_AUTH = 7;

  int CHECK_STATUS_UNKNOWN = 0;
  int SUCCESS = 1;
  int NO_UPLOAD = 1;
  int AUDITING = 2;
  int NO_IDENTIFICATION = 3;
  int UPLOADED = 3;
  int AUDIT_FAILED = 4;
  int IVIDEO_BANNED = 6;

  int VIDEO_STATUS_UNKNOWN = 0;
  int VIDEO_LIST = 0;
  int VIDEO_SINGLE = 1;
}
