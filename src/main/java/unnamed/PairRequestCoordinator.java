/*
 * Coordinates a full request and a thumbnail request under a shared lock, tracking each with an
 * int state. The state is 3 after construction or clear, 1 once begun, 2 when paused, 5 on success
 * and 4 on failure. Children ask the coordinator whether they may set results, notify or start,
 * and it asks its parent first, if there is one. Only the full request's success or failure is
 * passed to the parent. Both child fields must be assigned before begin, clear, pause or
 * isCancelled is called, since these dereference them.
 */
package unnamed;

public final class PairRequestCoordinator implements RequestCoordinator, LoadRequest
{
	/**
	 * Every state read and write except isEquivalentTo happens while holding this object.
	 */
	public final Object lock;
	public final RequestCoordinator parent;
	public volatile ViewSizeListener fullRequest;
	public volatile LoadRequest thumbRequest;
	public int fullState = 3;
	public int thumbState = 3;
	public boolean isRunningFlag;

	public PairRequestCoordinator( Object lock, RequestCoordinator parent )
	{
		this.lock = lock;
		this.parent = parent;
	}

	@Override
	public boolean isCancelled()
	{
		synchronized(this.lock)
		{
			return this.thumbRequest.isCancelled() || this.fullRequest.isCancelled();
		}
	}

	@Override
	public boolean canSetResult( LoadRequest request )
	{
		boolean result;
		synchronized(this.lock)
		{
			RequestCoordinator parent = this.parent;
			boolean parentAllows = parent == null || parent.canSetResult( this );
			boolean allowed;
			// The full request may always set its result; the thumbnail may do so only while the
			// full request has not failed (state 4).
			if( parentAllows )
			{
				if(!request.equals(this.fullRequest))
				{
					allowed = false;
				}
				else
				{
					allowed = true;
				}
				if( allowed )
				{
					allowed = true;
				}
				else
				{
					allowed = this.fullState != 4;
				}
				result = allowed;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean canNotifyStatusChanged( LoadRequest request )
	{
		boolean result;
		synchronized(this.lock)
		{
			RequestCoordinator parent = this.parent;
			boolean parentAllows = parent == null || parent.canNotifyStatusChanged( this );
			boolean allowed;
			// Only the full request may notify, and not while it is paused (state 2).
			if( parentAllows && request.equals(this.fullRequest) && this.fullState != 2)
            {
                allowed = true;
            }
			else
            {
                allowed = false;
            }

			result = allowed;
		}
		return result;
	}

	@Override
	public void clear()
	{
		synchronized(this.lock)
		{
			this.isRunningFlag = false;
			this.fullState = 3;
			this.thumbState = 3;
			this.thumbRequest.clear();
			this.fullRequest.clear();
		}
	}

	@Override
	public boolean isEquivalentTo( LoadRequest request )
	{
		// Equivalent only to another coordinator whose full requests match and whose thumbnail
		// requests match, each pair being equivalent or both null.
		if(request instanceof PairRequestCoordinator)
		{
			PairRequestCoordinator coordinator = (PairRequestCoordinator) request;
			ViewSizeListener fullRequest = this.fullRequest;
			ViewSizeListener newFullRequest = coordinator.fullRequest;
			boolean fullEquivalent;
			if( fullRequest == null )
			{
				fullEquivalent = newFullRequest == null;
			}
			else
            {
                fullEquivalent = fullRequest.isEquivalentTo( newFullRequest ) ;
            }

			if(fullEquivalent)
			{
				if(this.thumbRequest == null)
				{
					return coordinator.thumbRequest == null;
				}
				else
				{
					return this.thumbRequest.isEquivalentTo( coordinator.thumbRequest );
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasResource()
	{
		synchronized(this.lock)
		{
			return this.fullState == 3;
		}
	}

	@Override
	public void onRequestSuccess( LoadRequest request )
	{
		synchronized(this.lock)
		{
			// Only the full request's success reaches the parent; the thumbnail's success is just
			// recorded.
			if( request.equals(this.fullRequest ))
			{
				this.fullState = 5;
				RequestCoordinator parent = this.parent;
				if( parent != null )
				{
					parent.onRequestSuccess( this );
				}
			}
			else
            {
                this.thumbState = 5;
            }
		}
	}

	@Override
	public boolean canAcceptRequest( LoadRequest request )
	{
		boolean result;
		synchronized(this.lock)
		{
			RequestCoordinator parent = this.parent;
			boolean parentAllows = parent == null || parent.canAcceptRequest( this );
			boolean allowed;
			if( parentAllows )
			{
				if(!request.equals(this.fullRequest))
				{
					allowed = false;
				}
				else
				{
					allowed = true;
				}
				// The full request may start only when neither child is cancelled; a thumbnail is
				// never accepted here.
				if( allowed && !this.isCancelled() )
                {
                    allowed = true;
                }
				else
                {
                    allowed = false;
                }
				result = allowed;
			}
			else
            {
                result = false;
            }
		}
		return result;
	}

	@Override
	public RequestCoordinator getRoot()
	{
		synchronized(this.lock)
		{
			RequestCoordinator parent = this.parent;
			// Walks up the parents to the topmost coordinator.
			return parent != null ? parent.getRoot() : this;
		}
	}

	@Override
	public void onRequestFailed( LoadRequest request )
	{
		synchronized(this.lock)
		{
			// Any request other than the thumbnail counts as the full one: its failure goes to the
			// parent, and an unfinished thumbnail is cleared.
			if(!request.equals(this.thumbRequest))
			{
				this.fullState = 4;
				RequestCoordinator parent = this.parent;
				if( parent != null )
				{
					parent.onRequestFailed( this );
				}
				if(!PickerUtils.isFinished(this.thumbState))
				{
					this.thumbRequest.clear();
				}
			}
			else
			{
				this.thumbState = 4;
			}
		}
	}

	@Override
	public void begin()
	{
		synchronized(this.lock)
		{
			// The flag stays set for the duration of begin. A clear() reached from inside
			// thumbRequest.begin() on this thread resets it, because the lock is reentrant, and
			// the full request is then not started.
			this.isRunningFlag = true;
			try
			{
				// The thumbnail starts first, but not after the full request has failed and not
				// when it is already running.
				if(this.fullState != 4)
				{
					if(this.thumbState != 1)
					{
						this.thumbState = 1;
						this.thumbRequest.begin();
					}
				}
				if(this.isRunningFlag && this.fullState != 1)
				{
					this.fullState = 1;
					this.fullRequest.begin();
				}
			}
			finally
			{
				this.isRunningFlag = false;
			}
		}
	}

	@Override
	public boolean isComplete()
	{
		synchronized(this.lock)
		{
			return this.fullState == 4;
		}
	}

	@Override
	public boolean isRunning()
	{
		synchronized(this.lock)
		{
			return this.fullState == 1;
		}
	}

	@Override
	public void pause()
	{
		synchronized(this.lock)
		{
			// Only children whose state PickerUtils does not report as finished are paused and
			// marked 2.
			if(!PickerUtils.isFinished(this.thumbState))
			{
				this.thumbState = 2;
				this.thumbRequest.pause();
			}
			if(!PickerUtils.isFinished(this.fullState))
			{
				this.fullState = 2;
				this.fullRequest.pause();
			}
		}
	}
}
