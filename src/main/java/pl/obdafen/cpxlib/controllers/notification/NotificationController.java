/*
 * Groups the phone-number, message and SMS-forward controllers of the notification settings behind
 * one controller. The constructor binds each sub-controller to its part of NotificationModel.
 * Loading and saving pass the same Memory to all three in a fixed order: phone numbers, then
 * messages, then SMS forwarding.
 */
package pl.obdafen.cpxlib.controllers.notification;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.notification.NotificationModel;

public class NotificationController  implements IController {

    private NotificationModel model;

    private  PhoneController phone;
    private  MessageController message;

    private  SMSForwardController SMSForward;


    public NotificationController(NotificationModel model) {

        this.model = model;
        this.phone = new PhoneController(this.model.getPhones());
        this.message = new MessageController(this.model.getMessages());

        this.SMSForward = new SMSForwardController(this.model.getSMSForward());

    }

    @Override
    public void LoadConfiguration(Memory memory) {
        phone.LoadConfiguration(memory);
        message.LoadConfiguration(memory);
        SMSForward.LoadConfiguration(memory);
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        phone.SaveConfiguration(memory);
        message.SaveConfiguration(memory);
        SMSForward.SaveConfiguration(memory);
    }
}
