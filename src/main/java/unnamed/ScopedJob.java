/*
 * Declares an empty interface that extends the kotlinx coroutines Job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ScopedJob extends Job {  }
