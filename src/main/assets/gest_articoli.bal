{"views": [
 {"name": "panel", "left": 0, "top": 0, "width": 320, "height": 40, "Color": "#1565C0"},
 {"name": "btn_uscita", "parent": "panel", "left": 0, "top": 0, "width": 64, "height": 40, "Text": "Esci"},
 {"name": "lblid", "parent": "panel", "left": 70, "top": 0, "width": 160, "height": 40, "TextColor": "#FFFFFF"},
 {"name": "btn_keyboard", "parent": "panel", "left": 236, "top": 0, "width": 84, "height": 40, "Text": "Tastiera"},
 {"name": "tablayout", "left": 0, "top": 40, "width": 320, "height": 36},
 {"name": "vp", "left": 0, "top": 76, "width": 320, "height": 324},
 {"name": "btn_inizio", "left": 0, "top": 400, "width": 80, "height": 40, "Text": "|<"},
 {"name": "btn_dietro", "left": 80, "top": 400, "width": 80, "height": 40, "Text": "<"},
 {"name": "btn_avanti", "left": 160, "top": 400, "width": 80, "height": 40, "Text": ">"},
 {"name": "btn_fine", "left": 240, "top": 400, "width": 80, "height": 40, "Text": ">|"},
 {"name": "btn_nuovo", "left": 0, "top": 440, "width": 106, "height": 40, "Text": "Nuovo"},
 {"name": "btn_modifica", "left": 107, "top": 440, "width": 106, "height": 40, "Text": "Modifica"},
 {"name": "btn_cancella", "left": 214, "top": 440, "width": 106, "height": 40, "Text": "Cancella"},
 {"name": "btn_save", "left": 0, "top": 440, "width": 160, "height": 40, "Text": "Salva"},
 {"name": "btn_annulla", "left": 160, "top": 440, "width": 160, "height": 40, "Text": "Annulla"}
]}
