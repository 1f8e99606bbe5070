/*
 * Checks the comma-separated statistic records that StatisticLogger writes to standard error, as
 * captured by records(). In the order the tests expect, the columns are timestamp, transaction id,
 * SP entity id, requester id, SP target, a column derived from the target, citizen country,
 * matching state, result, error id and message. The request columns are empty where no request is
 * given.
 */
package at.prilara.eidas.specific.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import at.gv.egiz.eaaf.core.exceptions.EaafException;
import at.prilara.eidas.specific.core.logger.StatisticLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class EidasSpecificCoreTest {

  /**
   * The tests expect EU in the column after this target, and AT after OTHER_TARGET.
   */
  private static final String EIDAS_TARGET = "urn:publicid:gv.at:eidasid+AT+EU+3456";
  private static final String OTHER_TARGET = "urn:publicid:gv.at:cdid+BF";
  private static final String SP = Example.SP_ENTITY_ID;

  private final StatisticLogger logger = new StatisticLogger();

  @Test
  void eachRequestGetsNewTransactionIdThatIsTheSupportTicket() throws Throwable {
    final String[] ticket = new String[1];
    final List<String> records =
        records(() -> ticket[0] = Example.authenticate(EIDAS_TARGET, "DE"));
    // Throws IllegalArgumentException, failing the test, unless the ticket has UUID form.
    UUID.fromString(ticket[0]);
    // The first record is the success record, which the handler logs first; its second column is
    // the transaction id.
    assertEquals(ticket[0], records.get(0).split(",")[1]);
    assertNotEquals(ticket[0], Example.authenticate(EIDAS_TARGET, "DE"));
  }

  @Test
  void successRecordHoldsRequestAndCitizenCountryInOrder() throws Throwable {
    assertEquals(List.of("TS,tx," + SP + ",requester," + EIDAS_TARGET + ",EU,DE,MATCHED,success,,"),
        records(() -> logger.logSuccessOperation(Example.request("tx", EIDAS_TARGET,
            Map.of("req_requesterId", "requester", "process_matchingstate", "MATCHED")),
            () -> "DE", false)));
  }

  @Test
  void errorRecordWithRequestHasErrorIdAndNoCitizenCountry() throws Throwable {
    final String record =
        "TS,tx," + SP + ",," + OTHER_TARGET + ",AT,,NO_REQUIRED,error,auth.21,failed";
    // a requester id that is no String, then one that is empty
    assertEquals(List.of(record, record), records(() -> {
      // Both an Integer and an empty String are expected to leave the requester column empty.
      for (final Object requesterId : new Object[] {5, ""}) {
        logger.logErrorOperation(new EaafException("auth.21", "failed"),
            Example.request("tx", OTHER_TARGET, Map.of("req_requesterId", requesterId)));
      }
    }));
  }

  @Test
  void errorRecordsWithoutRequestHaveEmptyRequestColumns() throws Throwable {
    // A throwable that is no EaafException is expected to get error id internal.00, and a null
    // request logs the same as no request.
    final String internal = "TS,,,,,,,,error,internal.00,boom";
    assertEquals(List.of(internal, internal, "TS,,,,,,,,error,auth.01,boom"),
        records(() -> {
          logger.logErrorOperation(new IllegalStateException("boom"));
          logger.logErrorOperation(new IllegalStateException("boom"), null);
          logger.logErrorOperation(new EaafException("auth.01", "boom"));
        }));
  }

  /**
   * Runs the action and returns each statistic record that it logs, its timestamp checked and
   * replaced by TS.
   */
  private static List<String> records(final Executable action) throws Throwable {
    // Restored in finally so that a failing action does not leave later tests writing into the
    // buffer.
    final PrintStream err = System.err;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      action.execute();
    } finally {
      System.setErr(err);
    }
    // Keeps the logger's lines, drops everything up to the first " - ", and swaps a leading
    // yyyy.MM.dd-HH:mm:ss+zone timestamp for TS.
    return out.toString().lines().filter(line -> line.contains("StatisticLogger - "))
        .map(line -> line.substring(line.indexOf(" - ") + 3)
            .replaceFirst("^\\d{4}\\.\\d\\d\\.\\d\\d-\\d\\d:\\d\\d:\\d\\d\\+\\w+,", "TS,"))
        .toList();
  }
}
