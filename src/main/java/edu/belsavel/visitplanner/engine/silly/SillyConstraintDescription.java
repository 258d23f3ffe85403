/*
 * Fixed constraint description named Orient, built from two observer-requirement strings and two
 * observatory-restriction strings.
 */
package edu.belsavel.visitplanner.engine.silly;

import edu.belsavel.visitplanner.model.ConstraintDescription;

public class SillyConstraintDescription extends ConstraintDescription
{
   public SillyConstraintDescription()
   {
      super("Orient",
            new String[] {"One Mississippi", "Two"},
            new String[] {"Thing One", "Thing Two"});
   }
}
