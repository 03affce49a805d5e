/*
 * State listener that acts only when paused becomes true: each request in the task's first set
 * that is neither complete nor holding a resource is cleared, then begun at once, or queued in the
 * task's second set while the task is active.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class PendingRequestsPauser implements OnStateChangeListener {

	public final RequestTracker owner;
	public final RegistryTask state;

	public PendingRequestsPauser(RequestTracker group, RegistryTask task) {
		this.owner = group;
		this.state = task;
	}

	@Override
	public final void onPauseChanged(boolean paused) {
		if(!paused) {
			return;
		}
		// The whole pass holds the owner's monitor, so reads of the request set and additions to
		// the queue happen under one lock.
		synchronized(this.owner) {
			RegistryTask task = this.state;
			Set<LoadRequest> requests = (Set<LoadRequest>) task.first;
			ArrayList<LoadRequest> requestsCopy = CollectionCopies.copyOf((Set) requests);
			int requestsSize = requestsCopy.size();
			for(int i = 0; i < requestsSize; i++) {
				LoadRequest request = (LoadRequest) requestsCopy.get(i);
				if(!request.isComplete()) {
					if(!request.hasResource()) {
						request.clear();
						if(!task.active) {
							request.begin();
						} else {
							((HashSet) task.second).add(request);
						}
					}
				}
			}
		}
	}
}
