/*
 * Lazily created singleton that starts a report's execution only while fewer users are recorded as
 * running it than its stored concurrency allows.
 */
package isf.domain.gcdr;

import isf.persistence.gcdr.GcdrReport;

import java.sql.Connection;
import java.sql.SQLException;

class ReportManager {
  private static volatile ReportManager instance;
  private static final Object lock = new Object();

  private ReportManager() {
  }

  public static ReportManager getInstance() {
    if(instance == null) {
      synchronized(lock) {
        if(instance == null) {
          instance = new ReportManager();
        }
      }
    }

    return instance;
  }

  protected IReportResult getReportResult(Connection user, Connection admin, GcdrReport report) throws
        SQLException,
        TooManyUsersException {

    // With concurrency 1, 0 current users yields a ReportResult and 1 raises
    // TooManyUsersException.
    if(report.getNumCurrentUsers() < report.getConcurrency()) {
      return new ReportResult(user, admin, report);
    } else {
      throw new TooManyUsersException(report.getName());
    }
  }
}
