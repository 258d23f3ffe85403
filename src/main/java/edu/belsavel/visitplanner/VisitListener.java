/*
 * Callback given a changed visit together with the VpData involved.
 */
package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.model.VpData;

interface VisitListener
{
	void visitChanged(VpVisit visit, VpData vpd);
}
