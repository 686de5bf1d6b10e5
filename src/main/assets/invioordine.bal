{"views": [
 {"name": "lbltotalearticoli", "left": 20, "top": 20, "width": 130, "height": 40, "TextColor": "#000000"},
 {"name": "lbltotaleordine", "left": 170, "top": 20, "width": 130, "height": 40, "TextColor": "#000000"},
 {"name": "edtemailcliente", "left": 20, "top": 70, "width": 280, "height": 64, "Hint": "eMail cliente (Cc)"},
 {"name": "edtnote", "left": 20, "top": 140, "width": 280, "height": 160, "Hint": "Note"},
 {"name": "btnesciordine", "left": 20, "top": 320, "width": 130, "height": 50, "Text": "Esci"},
 {"name": "btninvia", "left": 170, "top": 320, "width": 130, "height": 50, "Text": "Invia"}
]}
