/*
 * Declares getters for a Casm engine's configuration: several file names, an installation
 * directory, a cycle string, supported constraints and a date range.
 */
package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.visitplanner.model.ConstraintList;

import java.util.Date;

public interface CasmEngineDefinition {

    String getControlFileNameRoot();

    String getCycle();

    String getInstallationDirectory();

    String getProgramFileName();

    ConstraintList getSupportedConstraints();

    String getVisibilityTableFileName();

    Date getWindowsEndDate();

    Date getWindowsStartDate();

}
