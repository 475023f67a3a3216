package net.welvora.admin.awt;

import net.welvora.event.MTAEvent;

// Event signalling that privileges have changed.
public class PrivilegeChanged implements MTAEvent {

}
